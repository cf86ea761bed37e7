/*
 * Uses the Play Billing client for two one-time products whose ids come from string resources. It
 * connects, fetches their details, reads owned purchases, and writes ownership flags, pending
 * flags, item titles and descriptions into AppPrefs. initialize must run first; a successful
 * connection starts the async product-details query and then the purchase query. Purchase results
 * from queryPurchases and from the client's onPurchasesUpdated callback both go through
 * processPurchases, which updates the prefs, acknowledges settled purchases and then notifies the
 * listener. launchBillingFlow can only show a purchase screen after onSkuDetailsResponse has
 * cached the details list.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.veltalix.sportsscores.R;

import app.storage.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener, SkuDetailsResponseListener, AcknowledgePurchaseResponseListener {

    /**
     * Set by initialize and used to read the product id strings; it is null until then, so every
     * other method needs initialize to have run first.
     */
    private Context context;
    /**
     * Replaced with a newly built client on every initialize call, including the reconnects
     * started from the disconnect callback and from queryPurchases.
     */
    private BillingClient billingClient;
    /**
     * Preferences store that receives every flag, title and description this class derives from
     * billing responses.
     */
    private AppPrefs sink;
    /**
     * Optional receiver for user-facing messages and for the notification sent after purchases are
     * processed; set through setListener.
     */
    private BillingListener listener;

    /**
     * True from startConnection until either the setup callback or a disconnect arrives; while it
     * is set, queryPurchases does not start a second setup.
     */
    private boolean setupInProgress = false;
    /**
     * Set once setup reports OK and never cleared in this class, so isReady also checks the
     * client's own connection state.
     */
    private boolean billingReady = false;
    /**
     * Limits automatic reconnects from onBillingServiceDisconnected to one; queryPurchases resets
     * it before starting a fresh setup.
     */
    private boolean reconnectAttempted = false;
    /**
     * Cached result of the last successful product-details query; it stays null until that answer
     * arrives, and launchBillingFlow looks products up only here.
     */
    private List<SkuDetails> skuDetails;

    /**
     * Callback interface for the UI; onPurchasesProcessed fires after the prefs have been written,
     * so an implementation can read the new values from them.
     */
    public interface BillingListener {
        void onPurchasesProcessed();
        void showMessage(String message);
    }

    /**
     * Builds a fresh client with this object as the purchase listener and pending purchases
     * enabled, then connects asynchronously; results arrive in the anonymous state listener below.
     */
    public void initialize(final Context appContext, final AppPrefs appPrefs) {
        this.context = appContext;
        this.sink = appPrefs;

        BillingClient.Builder builder = BillingClient.newBuilder(appContext);
        builder.setListener(this);
        builder.enablePendingPurchases();
        billingClient = builder.build();

        setupInProgress = true;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                int responseCode = billingResult.getResponseCode();
                Log.d("BillingImpl", "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
                // Details are queried before purchases: the details call returns at once and
                // answers later through onSkuDetailsResponse, while purchases are read
                // synchronously and processed right here.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    billingReady = true;
                    querySkuDetails();
                    queryPurchases();
                }
                // Cleared whatever the response code, so after a failed setup a later
                // queryPurchases can start another one.
                setupInProgress = false;
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("BillingImpl", "onBillingServiceDisconnected");
                setupInProgress = false;
                // Reconnects only once; a second disconnect before queryPurchases resets the flag
                // is just logged.
                if (!reconnectAttempted) {
                    reconnectAttempted = true;
                    initialize(appContext, appPrefs);
                }
            }
        });
    }

    /**
     * True only when setup has succeeded at least once and the current client also reports itself
     * connected.
     */
    public boolean isReady() {
        return (billingClient != null && billingReady && billingClient.isReady());
    }

    /**
     * Looks the product up in the cached details list; if the details have not arrived yet or lack
     * this id, the user gets the setup error message instead of a purchase screen.
     */
    public void launchBillingFlow(FragmentActivity activity, String skuId) {
        SkuDetails skuDetails = findSkuDetails(skuId, this.skuDetails);
        if (skuDetails != null) {
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(skuDetails);
            BillingFlowParams flowParams = builder.build();
            BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
            int responseCode = result.getResponseCode();
            // Only these two launch codes produce a message; other codes are only logged, and the
            // outcome of the purchase itself arrives later in onPurchasesUpdated.
            if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                if (listener != null) {
                    listener.showMessage("You already own this item.");
                }
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE && listener != null) {
                listener.showMessage("There was an error with your purchase.  Please try again later.");
            }
            Log.i("BillingImpl", "Billing Flow launched, response code: " + responseCode);
        } else {
            Log.w("BillingImpl", "Sku not found for launchBillingFlow: " + skuId);
            listener.showMessage("There was an error setting up in-app purchases.  Please try again later.");
        }
    }

    /**
     * Query Google Play Billing for existing in-app purchases and process them.
     *
     * <p> If the client is not ready and no setup is running, the connection is set up again.
     */
    public void queryPurchases() {
        // When not connected, a new setup starts only if none is running and setup has never
        // succeeded; once billingReady is set, this branch just logs and returns.
        if (!billingClient.isReady()) {
            Log.e("BillingImpl", "queryPurchases: BillingClient is not ready");
            if (!setupInProgress && !billingReady) {
                // Re-arms the single automatic reconnect for the new connection.
                reconnectAttempted = false;
                initialize(context, sink);
            }
            return;
        }

        Log.d("BillingImpl", "queryPurchases: INAPP");
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // A null result and a null list are both handled as no purchases, which writes false into
        // every ownership and pending flag.
        if (result == null) {
            Log.i("BillingImpl", "queryPurchases: null purchase result");
            processPurchases(null);
        } else if (result.getPurchasesList() == null) {
            Log.i("BillingImpl", "queryPurchases: null purchase list");
            processPurchases(null);
        } else {
            processPurchases(result.getPurchasesList());
        }
    }

    /**
     * Acknowledges purchased items that have not been acknowledged yet.
     */
    private void acknowledgePurchases(List<Purchase> purchases) {
        // Pending purchases are skipped here; a later processPurchases call that sees them as
        // PURCHASED acknowledges them. Each acknowledgement reports back to
        // onAcknowledgePurchaseResponse on this object.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                    builder.setPurchaseToken(purchase.getPurchaseToken());
                    AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                }
            }
        }
    }

    /**
     * Returns the first purchase whose sku equals id, or null for a null list or no match;
     * StringUtils.equals accepts null on either side.
     */
    private Purchase findPurchase(String id, List<Purchase> purchases) {
        if (purchases == null) {
            return null;
        }
        for (Purchase purchase : purchases) {
            if (org.apache.commons.lang3.StringUtils.equals(id, purchase.getSku())) {
                return purchase;
            }
        }
        return null;
    }

    /**
     * Same first-match lookup as findPurchase, but over the product details list.
     */
    private SkuDetails findSkuDetails(String id, List<SkuDetails> skuDetails) {
        if (skuDetails == null) {
            return null;
        }
        for (SkuDetails skuDetail : skuDetails) {
            if (org.apache.commons.lang3.StringUtils.equals(id, skuDetail.getSku())) {
                return skuDetail;
            }
        }
        return null;
    }

    /**
     * Stores the purchase state of the in-app products and notifies the listener.
     */
    private void processPurchases(List<Purchase> purchases) {
        if (purchases != null) {
            Log.d("BillingImpl", "processPurchases: " + purchases.size() + " purchase(s)");
        } else {
            Log.d("BillingImpl", "processPurchases: with no purchases");
        }

        // Each product yields two flags: state PURCHASED sets the owned flag, PENDING sets the
        // pending flag, and a missing purchase or any other state clears both. With a null list,
        // both products end up with both flags false.
        Purchase removeAdsPurchase = findPurchase(context.getString(R.string.iap_remove_ads_prod_id), purchases);
        boolean hasRemovedAds = removeAdsPurchase != null && removeAdsPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
        boolean hasRemovedAdsPending = removeAdsPurchase != null && removeAdsPurchase.getPurchaseState() == Purchase.PurchaseState.PENDING;

        sink.setHasRemovedAds(hasRemovedAds);
        sink.setHasRemovedAdsPending(hasRemovedAdsPending);
        Log.d("BillingImpl", "User " + (hasRemovedAds ? "HAS" : "HAS NOT") + " removed ads");

        Purchase unlTeamsPurchase = findPurchase(context.getString(R.string.iap_follow_unl_teams_prod_id), purchases);
        boolean hasUnlimitedFollows = unlTeamsPurchase != null && unlTeamsPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
        boolean hasUnlimitedFollowsPending = unlTeamsPurchase != null && unlTeamsPurchase.getPurchaseState() == Purchase.PurchaseState.PENDING;

        sink.setHasUnlockedFollowedLimit(hasUnlimitedFollows);
        sink.setHasUnlockedFollowedLimitPending(hasUnlimitedFollowsPending);
        Log.d("BillingImpl", "User " + (hasUnlimitedFollows ? "CAN" : "CANNOT") + " follow unlimited teams");

        // acknowledge purchases
        if (purchases != null) {
            // Acknowledging comes after the prefs writes, and the listener is notified last, once
            // both are done.
            acknowledgePurchases(purchases);
        }

        if (listener != null) {
            listener.onPurchasesProcessed();
        }
    }

    /**
     * Query Google Play Billing for available in app purchase details.
     */
    private void querySkuDetails() {

        Log.d("BillingImpl", "querySkuDetails");

        // query sku details
        List<String> skuList = new ArrayList<>();
        // These are the same two resource ids that processPurchases and onSkuDetailsResponse look
        // up, so adding a product means updating all three places.
        skuList.add(context.getString(R.string.iap_remove_ads_prod_id));
        skuList.add(context.getString(R.string.iap_follow_unl_teams_prod_id));

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setType(BillingClient.SkuType.INAPP);
        builder.setSkusList(skuList);
        SkuDetailsParams params = builder.build();
        Log.i("BillingImpl", "querySkuDetailsAsync");
        billingClient.querySkuDetailsAsync(params, this);
    }

    /**
     * Receives the outcome of each acknowledgePurchase call made by acknowledgePurchases; the
     * result is not inspected.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }

    /**
     * Receives the results of purchase flows started by launchBillingFlow. With OK, the list, or
     * null, goes to processPurchases, and a null list clears the ownership flags. Response codes
     * not listed in the switch are only logged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            Log.wtf("BillingImpl", "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d("BillingImpl", "onPurchasesUpdated: " + responseCode + " " + debugMessage);

        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases == null) {
                    Log.d("BillingImpl", "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i("BillingImpl", "onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i("BillingImpl", "onPurchasesUpdated: The user already owns this item");
                if (listener != null) {
                    listener.showMessage("You already own this item.");
                }
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e("BillingImpl", "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                break;
        }
    }

    /**
     * Only an OK response with a non-null list replaces the cached details; every other outcome
     * keeps the previous list, so launchBillingFlow keeps using the older details.
     */
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
        if (billingResult == null) {
            Log.wtf("BillingImpl", "onSkuDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Log.i("BillingImpl", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                if (skuDetails == null) {
                    Log.w("BillingImpl", "onSkuDetailsResponse: null SkuDetails list");
                } else {

                    // set sku details
                    this.skuDetails = skuDetails;

                    SkuDetails removeAdsSkuDetails = findSkuDetails(context.getString(R.string.iap_remove_ads_prod_id), skuDetails);
                    if (removeAdsSkuDetails != null) {
                        // Keeps the title up to its last opening parenthesis, so "Remove Ads
                        // (Scores)" becomes "Remove Ads " with the trailing space kept.
                        sink.setRemoveAdsItemTitle(removeAdsSkuDetails.getTitle().substring(0, removeAdsSkuDetails.getTitle().lastIndexOf("(")));
                        sink.setRemoveAdsItemDescription(removeAdsSkuDetails.getDescription());
                    } else {
                        Log.i("BillingImpl", "Sku details not found for removeAds");
                    }

                    SkuDetails unlTeamsSkuDetails = findSkuDetails(context.getString(R.string.iap_follow_unl_teams_prod_id), skuDetails);
                    if (unlTeamsSkuDetails != null) {
                        sink.setFollowedLimitItemTitle(unlTeamsSkuDetails.getTitle().substring(0, unlTeamsSkuDetails.getTitle().lastIndexOf("(")));
                        sink.setFollowedLimitItemDescription(unlTeamsSkuDetails.getDescription());
                    } else {
                        Log.i("BillingImpl", "Sku details not found for followUnlimitedTeams");
                    }

                    Log.i("BillingImpl", "onSkuDetailsResponse: count " + skuDetails.size());
                }
                break;
            // These error codes are only logged at error level; codes not named in the switch fall
            // to default and are logged through wtf.
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e("BillingImpl", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i("BillingImpl", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            default:
                Log.wtf("BillingImpl", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }


    /**
     * Replaces any previous listener; with null, the call sites that check for a listener send no
     * messages or notifications.
     */
    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

}
