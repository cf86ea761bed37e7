package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing 3's BillingClient: Google Play cannot be reached here, so it answers
 * as an unpaid install would. It connects at once, reports every product asked for (titled
 * "Name (app name)" like Play's in-app titles), owns nothing, and a purchase flow answers that the
 * item is unavailable, so no payment is ever completed. Only test code, from this package, can put a
 * purchase in {@link #purchases}.
 */
public class BillingClient {

  public interface BillingResponseCode {
    int SERVICE_DISCONNECTED = -1;
    int OK = 0;
    int USER_CANCELED = 1;
    int SERVICE_UNAVAILABLE = 2;
    int BILLING_UNAVAILABLE = 3;
    int ITEM_UNAVAILABLE = 4;
    int DEVELOPER_ERROR = 5;
    int ERROR = 6;
    int ITEM_ALREADY_OWNED = 7;
  }

  public interface SkuType {
    String INAPP = "inapp";
  }

  /** The purchases this install owns; empty unless a test adds one. */
  static final List<Purchase> purchases = new ArrayList<>();

  private final Context context;
  private boolean ready;

  private BillingClient(Context context) {
    this.context = context;
  }

  public static Builder newBuilder(Context context) {
    return new Builder(context);
  }

  public void startConnection(BillingClientStateListener stateListener) {
    ready = true;
    stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
  }

  public boolean isReady() {
    return ready;
  }

  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
    String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    List<SkuDetails> skuDetails = new ArrayList<>();
    for (String sku : params.getSkusList()) {
      skuDetails.add(new SkuDetails(sku, appName));
    }
    responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), skuDetails);
  }

  public Purchase.PurchasesResult queryPurchases(String skuType) {
    return new Purchase.PurchasesResult(new ArrayList<>(purchases));
  }

  /**
   * Opens no payment screen: Google Play cannot be reached here, so no item can be bought.
   */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "No payment is taken here");
  }

  public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
    for (Purchase purchase : purchases) {
      if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
        purchase.acknowledged = true;
      }
    }
    responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
  }

  public static class Builder {

    private final Context context;

    private Builder(Context context) {
      this.context = context;
    }

    /** No purchase flow completes here, so nothing is ever reported to the listener. */
    public Builder setListener(PurchasesUpdatedListener listener) {
      return this;
    }

    public Builder enablePendingPurchases() {
      return this;
    }

    public BillingClient build() {
      return new BillingClient(context);
    }
  }
}
