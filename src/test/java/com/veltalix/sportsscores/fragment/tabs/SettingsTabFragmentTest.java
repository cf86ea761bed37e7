/*
 * Opens MainActivity on its Settings tab with ScoresService running and exercises the rows of
 * SettingsTabFragment. These are the purchase rows with and without an owned item, the contact and
 * push rows that start other activities, and the privacy row's confirm-then-browse flow. The
 * activity and fragment are built by the first row call and shared for the rest of that test, and
 * dialogs are read after idling the main looper. tearDown clears the BillingClient purchases, so
 * an item owned in one test does not reach another.
 */
package com.veltalix.sportsscores.fragment.tabs;

import static com.veltalix.sportsscores.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestPurchases;
import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.activity.main.MainActivity;
import com.veltalix.sportsscores.activity.settings.SettingsActivity;

import app.storage.AppPrefs;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stub.scores.ScoresService;

/**
 * The Settings tab in the main screen, with the billing stand-in (unpaid unless a test owns an
 * item) and the scores service stand-in behind the other tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabFragmentTest {

  private final Context app = RuntimeEnvironment.getApplication();
  /**
   * Set by the first row call and reused by later calls in the same test.
   */
  private MainActivity activity;
  private SettingsTabFragment settings;

  @Before
  public void setUp() throws Exception {
    ScoresService.start();
    AppPrefs prefs = new AppPrefs(app);
    prefs.setInstructionsSeen(true);
    // Index 3 is the tab the test pages back to when it checks for the Settings title.
    prefs.setSelectedTab(3);
  }

  @After
  public void tearDown() {
    TestPurchases.clear();
    ScoresService.stop();
  }

  /** Opens the main screen on the Settings tab and returns the row with the key. */
  private Preference row(int keyId) {
    // Builds the activity only once, so a second row call in the same test returns a row from the
    // same fragment.
    if (activity == null) {
      activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      // Runs pending main-looper work before searching the fragment manager for the settings
      // fragment.
      shadowOf(Looper.getMainLooper()).idle();
      for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
        if (fragment instanceof SettingsTabFragment) {
          settings = (SettingsTabFragment) fragment;
        }
      }
    }
    // Looks the row up by the string resource's value, since preferences are keyed by strings.
    return settings.findPreference(app.getString(keyId));
  }

  private static AlertDialog latestDialog() {
    // Dialogs raised by a click are read only after pending main-looper work has run.
    shadowOf(Looper.getMainLooper()).idle();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  private static String message(AlertDialog dialog) {
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  @Test
  public void unpaidRowsShowTheProductsAndRemoveAdsShowsTheError() throws Exception {
    Preference removeAds = row(R.string.preference_key_remove_ads);
    Preference followTeams = row(R.string.preference_key_follow_teams);
    // back from the Teams tab, with the leagues loaded: the tab's title, not the league dropdown
    ViewPager pager = activity.findViewById(R.id.view_pager);
    // Paging to the Teams tab and waiting for the league dropdown makes sure the leagues have
    // loaded before the test returns to Settings.
    pager.setCurrentItem(2, false);
    await(() -> activity.findViewById(R.id.btnLeagueDropdown).isShown());
    pager.setCurrentItem(3, false);
    assertEquals("Settings", ((TextView) activity.findViewById(R.id.labelToolbar)).getText().toString());
    assertEquals(View.GONE, activity.findViewById(R.id.btnLeagueDropdown).getVisibility());
    assertEquals("Remove Ads", removeAds.getTitle().toString().trim());
    assertEquals("Remove Ads (stand-in product; no payment is taken here)", removeAds.getSummary());
    assertEquals("Follow Unlimited Teams", followTeams.getTitle().toString().trim());

    removeAds.performClick();

    // The stand-in takes no payment: the flow reports the item unavailable and the error shows.
    assertEquals("There was an error with your purchase.  Please try again later.", message(latestDialog()));
    // The failed flow leaves the row's summary unchanged.
    assertEquals("Remove Ads (stand-in product; no payment is taken here)", removeAds.getSummary());
  }

  @Test
  public void anOwnedItemShowsAlreadyPurchasedAndItsDialog() {
    // The purchase is added before the first row call, so the activity finds it when it is first
    // built.
    TestPurchases.add(app.getString(R.string.iap_remove_ads_prod_id), Purchase.PurchaseState.PURCHASED);
    Preference removeAds = row(R.string.preference_key_remove_ads);
    assertEquals(app.getString(R.string.already_purchased), removeAds.getSummary());

    removeAds.performClick();

    assertEquals(app.getString(R.string.already_purchased_modal_message), message(latestDialog()));
  }

  @Test
  public void contactUsStartsAMailAndThePushRowOpensPushSettings() {
    row(R.string.preference_key_contact_us).performClick();
    // Contact Us starts a SENDTO intent; the push row is found by its literal key rather than a
    // resource.
    assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());

    settings.findPreference("push_notifications").performClick();
    assertEquals(SettingsActivity.class.getName(),
                 shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void privacyPolicyAsksFirstAndOpensTheBrowserOnYes() {
    row(R.string.preference_key_privacy_policy).performClick();
    AlertDialog dialog = latestDialog();
    assertEquals(app.getString(R.string.brady_software_redirect_message), message(dialog));
    // Nothing is started until the dialog is answered.
    assertEquals(null, shadowOf(activity).getNextStartedActivity());

    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // Yes opens a VIEW intent on privacy_policy_link.
    Intent browser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(app.getString(R.string.privacy_policy_link), browser.getDataString());
  }
}
