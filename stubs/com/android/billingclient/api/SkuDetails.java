package com.android.billingclient.api;

/**
 * Stand-in for Play Billing 3's SkuDetails: a product's id, title and description. The title is
 * made from the id, e.g. "remove_ads" becomes "Remove Ads (app name)", as Play titles in-app
 * products.
 */
public class SkuDetails {

  private final String sku;
  private final String name;
  private final String appName;

  SkuDetails(String sku, String appName) {
    this.sku = sku;
    this.appName = appName;
    StringBuilder name = new StringBuilder();
    for (String word : sku.split("_")) {
      if (!word.isEmpty()) {
        name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
      }
    }
    this.name = name.toString();
  }

  public String getSku() {
    return sku;
  }

  public String getTitle() {
    return name + " (" + appName + ")";
  }

  public String getDescription() {
    return name + " (stand-in product; no payment is taken here)";
  }
}
