/*
 * A single static helper builds a mail intent for the caller to start and does not start it
 * itself. It reads the package manager, string resources, Build fields and the stored uuid.
 */
package sports.shared.core.contact;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.veltalix.sportsscores.R;

import app.storage.AppPrefs;

public class ContactUtils {

  /** A mail to contact_email whose text carries the app version, the device and the uuid. */
  public static Intent buildContactIntent(Context context, AppPrefs prefs) {
    // If the package lookup fails, version stays null and the text reads "App version: null".
    String version = null;
    try {
      version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // left out as null
    }
    // ACTION_SENDTO with a bare mailto: URI is answered only by mail apps; the address travels in
    // EXTRA_EMAIL instead.
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.contact_email) });
    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
    intent.putExtra(Intent.EXTRA_TEXT, "\n\nApp version: " + version
        + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
        + "\nUUID: " + prefs.getSavedUuid());
    return intent;
  }
}
