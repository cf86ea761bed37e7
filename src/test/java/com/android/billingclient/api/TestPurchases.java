package com.android.billingclient.api;

/**
 * Test-only access to the purchases the stand-in BillingClient owns; app code cannot reach them.
 */
public class TestPurchases {

  public static Purchase add(String sku, int purchaseState) {
    Purchase purchase = new Purchase(sku, purchaseState, "token-" + sku);
    BillingClient.purchases.add(purchase);
    return purchase;
  }

  public static void clear() {
    BillingClient.purchases.clear();
  }
}
