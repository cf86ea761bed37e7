/*
 * Opens SettingsActivity with ScoresService running and works the push settings fragment it holds:
 * it toggles two baseball checkboxes, resets to the defaults through a confirmation dialog, then
 * leaves by the Up arrow. Leaving sends the flags to the service, whose reply writes them back
 * into AppPrefs. The last step relies on that to prove the request went out and carried the reset
 * values.
 */
package com.veltalix.sportsscores.fragment.tabs;

import static com.veltalix.sportsscores.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.activity.settings.SettingsActivity;

import java.util.ArrayList;

import app.storage.AppPrefs;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import stub.scores.ScoresService;

/**
 * The push settings screen (SettingsActivity) against the scores service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotSettingsFragmentTest {

  private final Context app = RuntimeEnvironment.getApplication();
  /**
   * Reads the same application preferences the fragment writes, so a checkbox click shows up here
   * at once.
   */
  private final AppPrefs prefs = new AppPrefs(app);

  @Before
  public void setUp() throws Exception {
    ScoresService.start();
  }

  @After
  public void tearDown() {
    ScoresService.stop();
  }

  @Test
  public void resetConfirmsAndRestoresTheDefaultsAndLeavingSendsTheFlags() throws Exception {
    ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    PushNotSettingsFragment screen = (PushNotSettingsFragment) controller.get().getSupportFragmentManager()
        .findFragmentById(R.id.settings_fragment);
    CheckBoxPreference started = screen.findPreference(app.getString(R.string.push_baseball_started));
    CheckBoxPreference close = screen.findPreference(app.getString(R.string.push_baseball_close));
    // Each click flips its box; the assertions below show that started ends unset and close ends
    // set, the opposite of the defaults the reset brings back.
    started.performClick();
    close.performClick();
    assertFalse(prefs.isFlagSet(app.getString(R.string.push_baseball_started)));
    assertTrue(prefs.isFlagSet(app.getString(R.string.push_baseball_close)));

    screen.findPreference(app.getString(R.string.preference_key_reset_default_notifications)).performClick();
    // Runs pending main-looper work before the latest dialog is fetched.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(app.getString(R.string.push_notification_modal_message),
                 ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // Confirming restores the defaults: started checked, close unchecked, and exactly as many
    // flagged keys as push_default_keys lists.
    assertTrue(started.isChecked());
    assertFalse(close.isChecked());
    assertEquals(app.getResources().getStringArray(R.array.push_default_keys).length, prefs.getFlaggedKeys().size());

    // the action bar's Up arrow leaves the screen
    assertTrue(controller.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    assertTrue(controller.get().isFinishing());
    controller.pause();
    // Cleared after the request left: the service's answer brings back the flags it was sent.
    prefs.applyFlagsFromList(new ArrayList<String>());
    // Waits for the reply to refill the emptied flags, then checks they match the reset defaults
    // rather than the earlier clicks.
    await(() -> !prefs.getFlaggedKeys().isEmpty());
    assertTrue(prefs.isFlagSet(app.getString(R.string.push_baseball_started)));
    assertFalse(prefs.isFlagSet(app.getString(R.string.push_baseball_close)));
  }
}
