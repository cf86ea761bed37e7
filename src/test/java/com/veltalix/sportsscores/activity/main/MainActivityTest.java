package com.veltalix.sportsscores.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.activity.instructions.InstructionsActivity;

import app.storage.AppPrefs;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.scores.ScoresService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Before
  public void setUp() throws Exception {
    ScoresService.start();
  }

  @After
  public void tearDown() {
    ScoresService.stop();
  }

  @Test
  public void firstRunOpensWalkthroughAndSavesVersionLaterStartDoesNot() {
    MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
    Intent walkthrough = shadowOf(first).getNextStartedActivity();
    assertEquals(InstructionsActivity.class.getName(), walkthrough.getComponent().getClassName());
    assertEquals("2.3", new AppPrefs(first).getSavedVersion().toString());

    Robolectric.buildActivity(InstructionsActivity.class, walkthrough).setup().get()
        .findViewById(R.id.skip_btn).performClick();

    MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertNull(shadowOf(later).getNextStartedActivity());
  }
}
