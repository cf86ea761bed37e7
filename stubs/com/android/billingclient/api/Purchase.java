package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing 3's Purchase: one owned or pending in-app product. Only test code in
 * this package creates one.
 */
public class Purchase {

  public interface PurchaseState {
    int PURCHASED = 1;
    int PENDING = 2;
  }

  private final String sku;
  private final int purchaseState;
  private final String purchaseToken;
  /**
   * Changed in place by this stub's acknowledgePurchase; Play Billing's Purchase reads it from
   * fixed JSON.
   */
  boolean acknowledged;

  Purchase(String sku, int purchaseState, String purchaseToken) {
    this.sku = sku;
    this.purchaseState = purchaseState;
    this.purchaseToken = purchaseToken;
  }

  public String getSku() {
    return sku;
  }

  public int getPurchaseState() {
    return purchaseState;
  }

  public String getPurchaseToken() {
    return purchaseToken;
  }

  public boolean isAcknowledged() {
    return acknowledged;
  }

  public static class PurchasesResult {

    private final List<Purchase> purchasesList;

    PurchasesResult(List<Purchase> purchasesList) {
      this.purchasesList = purchasesList;
    }

    public List<Purchase> getPurchasesList() {
      return purchasesList;
    }
  }
}
