/*
 * Robolectric tests for when AppRater prompts. start() records one launch, asks for the prompt and
 * returns the dialog if one was shown. click() presses a button and idles the main looper so that
 * the click's effects run. It then resets the shadow so the next start() sees only a newly shown
 * dialog.
 */
package app.core.common.rating.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  private AlertDialog start() {
    AppRater.onStart(activity);
    AppRater.showPromptIfNeeded(activity);
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private void click(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowAlertDialog.reset();
  }

  @Test
  public void promptsAtTheUsesThresholdAndLaterStartsCountingAgain() {
    // With no day wait and three uses: the third start prompts, and after the neutral button two
    // starts pass before the sixth prompts again.
    AppRater.configure(new AppRater.RaterConfig(0, 3));
    assertNull(start());
    assertNull(start());
    click(start(), DialogInterface.BUTTON_NEUTRAL);
    assertNull(start());
    assertNull(start());
    // After the negative button, later starts show no prompt.
    click(start(), DialogInterface.BUTTON_NEGATIVE);
    assertNull(start());
  }

  @Test
  public void waitsTheConfiguredDaysAfterTheFirstLaunch() {
    AppRater.configure(new AppRater.RaterConfig(2, 1));
    assertNull(start());
    // Backdates the stored first launch by three days, past the two-day wait, so the next start
    // prompts.
    activity.getSharedPreferences("app_rater", 0).edit()
        .putLong("first_launch", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).apply();
    AlertDialog dialog = start();
    click(dialog, DialogInterface.BUTTON_POSITIVE);
    assertEquals("market://details?id=" + activity.getPackageName(),
        shadowOf(activity).getNextStartedActivity().getData().toString());
    // Once the user has chosen to rate, the prompt does not return.
    assertNull(start());
  }
}
