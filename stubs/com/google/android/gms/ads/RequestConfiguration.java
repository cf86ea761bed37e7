package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's RequestConfiguration: the stand-in SDK serves no real
 * ads, so the test device ids the app sets are not kept.
 */
public class RequestConfiguration {

  public static class Builder {

    public Builder setTestDeviceIds(List<String> testDeviceIds) {
      return this;
    }

    public RequestConfiguration build() {
      return new RequestConfiguration();
    }
  }
}
