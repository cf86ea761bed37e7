/*
 * Walks InstructionsActivity's pages with the next button and checks that only the final click
 * finishes the activity and records the walkthrough as seen in AppPrefs.
 */
package com.veltalix.sportsscores.activity.instructions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.veltalix.sportsscores.R;

import app.storage.AppPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionsActivityTest {

  @Test
  public void nextToTheLastPageThenDoneMarksSeen() {
    InstructionsActivity activity = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
    Button next = activity.findViewById(R.id.next_btn);
    // Four clicks reach the last page, where the button reads Done and the seen flag is still
    // unset.
    for (int i = 0; i < 4; i++) {
      next.performClick();
    }
    assertEquals("Done", next.getText().toString());
    assertFalse(new AppPrefs(activity).isInstructionsSeen());

    next.performClick();
    assertTrue(activity.isFinishing());
    assertTrue(new AppPrefs(activity).isInstructionsSeen());
  }
}
