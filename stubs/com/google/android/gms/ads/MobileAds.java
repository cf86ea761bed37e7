package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's MobileAds entry point: the SDK cannot run here, so
 * initialising it and setting its request configuration do nothing.
 */
public class MobileAds {

  public static void initialize(Context context) {
  }

  public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
  }
}
