package com.android.billingclient.api;

/**
 * Stand-in for Play Billing 3's BillingFlowParams: the stand-in purchase flow takes no payment, so
 * the product it is given is not kept.
 */
public class BillingFlowParams {

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {

    public Builder setSkuDetails(SkuDetails skuDetails) {
      return this;
    }

    public BillingFlowParams build() {
      return new BillingFlowParams();
    }
  }
}
