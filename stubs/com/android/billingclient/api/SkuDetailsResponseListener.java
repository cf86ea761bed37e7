package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing 3's SkuDetailsResponseListener: told the products found.
 */
public interface SkuDetailsResponseListener {

  void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
