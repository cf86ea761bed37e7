/*
 * Starts MainActivity under Robolectric with ScoresService running and covers two things: the
 * first-run walkthrough launch, and how the banner depends on purchases. Purchases added during a
 * test are cleared in tearDown, so the next test sees none.
 */
package com.veltalix.sportsscores.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestPurchases;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.activity.instructions.InstructionsActivity;

import app.storage.AppPrefs;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stub.scores.ScoresService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Before
  public void setUp() throws Exception {
    ScoresService.start();
  }

  @After
  public void tearDown() {
    // Purchases live in a static list on BillingClient, so they must be emptied here or they would
    // carry into the next test.
    TestPurchases.clear();
    ScoresService.stop();
  }

  @Test
  public void firstRunOpensWalkthroughAndSavesVersionLaterStartDoesNot() {
    MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
    // On a first run MainActivity starts InstructionsActivity and saves the app version as 2.3.
    Intent walkthrough = shadowOf(first).getNextStartedActivity();
    assertEquals(InstructionsActivity.class.getName(), walkthrough.getComponent().getClassName());
    assertEquals("2.3", new AppPrefs(first).getSavedVersion().toString());

    // The walkthrough is skipped before the second start, and that start then launches nothing.
    Robolectric.buildActivity(InstructionsActivity.class, walkthrough).setup().get()
        .findViewById(R.id.skip_btn).performClick();

    MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertNull(shadowOf(later).getNextStartedActivity());
  }

  @Test
  public void bannerShowsUntilRemoveAdsIsBought() {
    new AppPrefs(RuntimeEnvironment.getApplication()).setInstructionsSeen(true);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    // The banner is the first child of adContainer; before any purchase the ad is loaded and the
    // banner visible.
    View banner = ((ViewGroup) activity.findViewById(R.id.adContainer)).getChildAt(0);
    assertTrue(activity.isAdLoaded());
    assertEquals(View.VISIBLE, banner.getVisibility());

    TestPurchases.add(activity.getString(R.string.iap_remove_ads_prod_id), Purchase.PurchaseState.PURCHASED);
    // The purchase takes effect across a pause and resume: afterwards the ad is no longer loaded
    // and the banner is gone.
    controller.pause().resume();

    assertFalse(activity.isAdLoaded());
    assertEquals(View.GONE, banner.getVisibility());
  }
}
