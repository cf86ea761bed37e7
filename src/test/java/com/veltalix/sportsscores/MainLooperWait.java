package com.veltalix.sportsscores;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the tests that wait for the stand-in scores service. */
public class MainLooperWait {

  /**
   * Retrofit answers on the paused main looper: run it, a frame at a time so that layouts and
   * animations run too, until the condition holds.
   */
  public static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(25);
    }
    assertTrue("no reply", done.getAsBoolean());
  }

  /** Whether the view or one of its descendants is a TextView showing the text. */
  public static boolean shows(View view, String text) {
    if (view instanceof TextView) {
      return text.contentEquals(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (shows(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }
}
