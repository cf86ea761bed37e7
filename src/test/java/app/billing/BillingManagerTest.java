/*
 * Robolectric tests for BillingManager against purchases seeded through TestPurchases. Each test
 * seeds its purchases before calling setUpBilling, because initialize already reads them. It then
 * checks the flags and item titles stored in AppPrefs, the listener's callback count and messages,
 * and whether each purchase was acknowledged. TestPurchases is cleared after every test so that
 * seeded purchases do not leak into the next one.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestPurchases;
import com.veltalix.sportsscores.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final AppPrefs prefs = new AppPrefs(app);
  /**
   * Recorded by the listener; JUnit creates a new test instance per test, so these start empty and
   * at zero.
   */
  private final List<String> messages = new ArrayList<>();
  private int processed;

  /** Sets billing up the way MainActivity does. */
  private BillingManager setUpBilling() {
    BillingManager billing = new BillingManager();
    billing.setListener(new BillingManager.BillingListener() {
      @Override
      public void onPurchasesProcessed() {
        processed++;
      }

      @Override
      public void showMessage(String message) {
        messages.add(message);
      }
    });
    // setListener has to come first because the listener is already called during initialize: the
    // first test counts one onPurchasesProcessed right after this call.
    billing.initialize(app, prefs);
    return billing;
  }

  @After
  public void clearPurchases() {
    TestPurchases.clear();
  }

  @Test
  public void unpaidInstallStoresProductTitlesAndNothingBought() {
    BillingManager billing = setUpBilling();

    assertTrue(billing.isReady());
    assertEquals(1, processed);
    // The titles are compared with their trailing space, exactly as stored.
    assertEquals("Remove Ads ", prefs.getRemoveAdsItemTitle());
    assertEquals("Follow Unlimited Teams ", prefs.getFollowedLimitItemTitle());
    assertFalse(prefs.hasRemovedAds());
    assertFalse(prefs.hasRemovedAdsPending());
    assertFalse(prefs.hasUnlockedFollowedLimit());
    assertFalse(prefs.hasUnlockedFollowedLimitPending());
  }

  @Test
  public void ownedRemoveAdsIsStoredAndAcknowledged() {
    // Seeded before setUpBilling so that initialize finds the owned item.
    Purchase purchase = TestPurchases.add(app.getString(R.string.iap_remove_ads_prod_id), Purchase.PurchaseState.PURCHASED);
    setUpBilling();

    assertTrue(prefs.hasRemovedAds());
    assertFalse(prefs.hasRemovedAdsPending());
    // A purchased item is acknowledged; the follow-limit flag stays off because only the
    // remove-ads item was bought.
    assertTrue(purchase.isAcknowledged());
    assertFalse(prefs.hasUnlockedFollowedLimit());
  }

  @Test
  public void pendingRemoveAdsIsStoredAsPendingAndNotAcknowledged() {
    Purchase purchase = TestPurchases.add(app.getString(R.string.iap_remove_ads_prod_id), Purchase.PurchaseState.PENDING);
    setUpBilling();

    assertFalse(prefs.hasRemovedAds());
    assertTrue(prefs.hasRemovedAdsPending());
    // A pending purchase sets only the pending flag and stays unacknowledged.
    assertFalse(purchase.isAcknowledged());
  }

  @Test
  public void purchaseFlowWithoutPaymentLeavesBothUnpaid() {
    BillingManager billing = setUpBilling();
    FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

    billing.launchBillingFlow(activity, app.getString(R.string.iap_remove_ads_prod_id));
    billing.launchBillingFlow(activity, app.getString(R.string.iap_follow_unl_teams_prod_id));
    // Querying again after both flows shows that neither flow left a purchase or a pending flag
    // behind.
    billing.queryPurchases();

    // One message per launched flow, the first being the generic purchase error text.
    assertEquals(2, messages.size());
    assertEquals("There was an error with your purchase.  Please try again later.", messages.get(0));
    assertFalse(prefs.hasRemovedAds());
    assertFalse(prefs.hasRemovedAdsPending());
    assertFalse(prefs.hasUnlockedFollowedLimit());
    assertFalse(prefs.hasUnlockedFollowedLimitPending());
  }
}
