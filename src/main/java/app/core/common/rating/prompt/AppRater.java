package app.core.common.rating.prompt;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.veltalix.sportsscores.R;

/**
 * Asks for a store rating once the app was first started at least the configured days ago and
 * has been started at least the configured number of times. Rate and No end the asking; Later
 * starts both counts again.
 */
public class AppRater {

  public static class RaterConfig {
    final int daysUntilPrompt;
    final int usesUntilPrompt;

    public RaterConfig(int daysUntilPrompt, int usesUntilPrompt) {
      this.daysUntilPrompt = daysUntilPrompt;
      this.usesUntilPrompt = usesUntilPrompt;
    }
  }

  private static final long DAY_MS = 24L * 60 * 60 * 1000;
  private static RaterConfig config;

  public static void configure(RaterConfig raterConfig) {
    config = raterConfig;
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
  }

  /** Counts a use, and notes the first launch on the first one. */
  public static void onStart(Context context) {
    SharedPreferences prefs = prefs(context);
    SharedPreferences.Editor editor = prefs.edit();
    if (prefs.getLong("first_launch", 0) == 0) {
      editor.putLong("first_launch", System.currentTimeMillis());
    }
    editor.putInt("launch_count", prefs.getInt("launch_count", 0) + 1).apply();
  }

  public static void showPromptIfNeeded(final Context context) {
    final SharedPreferences prefs = prefs(context);
    if (config == null || prefs.getBoolean("dont_show", false)
        || prefs.getInt("launch_count", 0) < config.usesUntilPrompt
        || System.currentTimeMillis() - prefs.getLong("first_launch", 0) < config.daysUntilPrompt * DAY_MS) {
      return;
    }
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
          prefs.edit().putLong("first_launch", System.currentTimeMillis()).putInt("launch_count", 0).apply();
        } else {
          prefs.edit().putBoolean("dont_show", true).apply();
          if (which == DialogInterface.BUTTON_POSITIVE) {
            rateApp(context);
          }
        }
      }
    };
    new AlertDialog.Builder(context)
        .setTitle(R.string.rater_title)
        .setMessage(R.string.rater_message)
        .setPositiveButton(R.string.rater_rate, listener)
        .setNeutralButton(R.string.rater_later, listener)
        .setNegativeButton(R.string.rater_no, listener)
        .show();
  }

  /** Opens the app's store page, in the store app when there is one, else in the browser. */
  public static void rateApp(Context context) {
    String id = context.getPackageName();
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
    } catch (ActivityNotFoundException e) {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
    }
  }
}
