package com.android.billingclient.api;

/**
 * Stand-in for Play Billing 3's BillingClientStateListener: told when the stand-in BillingClient
 * has connected.
 */
public interface BillingClientStateListener {

  void onBillingSetupFinished(BillingResult billingResult);

  void onBillingServiceDisconnected();
}
