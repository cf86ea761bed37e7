package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's AdSize: the banner's height in dp. The stand-in banner
 * always spans the width it is given.
 */
public class AdSize {

  private final int height;

  private AdSize(int height) {
    this.height = height;
  }

  /**
   * The anchored adaptive banner for the given width in dp, at the stand-in's fixed banner height
   * of 50 dp.
   */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(50);
  }

  public int getHeight() {
    return height;
  }
}
