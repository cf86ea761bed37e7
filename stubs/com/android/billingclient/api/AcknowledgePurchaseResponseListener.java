package com.android.billingclient.api;

/**
 * Stand-in for Play Billing 3's AcknowledgePurchaseResponseListener: told that a purchase was
 * acknowledged.
 */
public interface AcknowledgePurchaseResponseListener {

  void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
