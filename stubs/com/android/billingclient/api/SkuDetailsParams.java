package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing 3's SkuDetailsParams: the product ids to look up.
 */
public class SkuDetailsParams {

  private final List<String> skusList;

  private SkuDetailsParams(List<String> skusList) {
    this.skusList = skusList;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  List<String> getSkusList() {
    return skusList;
  }

  public static class Builder {

    private List<String> skusList;

    /**
     * Discards the type, which Play Billing keeps and requires before build.
     */
    public Builder setType(String type) {
      return this;
    }

    public Builder setSkusList(List<String> skusList) {
      this.skusList = skusList;
      return this;
    }

    public SkuDetailsParams build() {
      return new SkuDetailsParams(skusList);
    }
  }
}
