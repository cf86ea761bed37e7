package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK's AdView banner: a plain placeholder, a solid strip with
 * the word "Ad". loadAd reports the banner loaded to its AdListener; after destroy it loads no
 * more.
 */
public class AdView extends TextView {

  private AdSize adSize;
  private AdListener adListener;
  private boolean destroyed;

  public AdView(Context context) {
    super(context);
    setText("Ad");
    setTextColor(Color.WHITE);
    setBackgroundColor(Color.rgb(0x60, 0x7D, 0x8B));
    setGravity(Gravity.CENTER);
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public AdSize getAdSize() {
    return adSize;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
    setMinHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
  }

  public void loadAd(AdRequest adRequest) {
    if (!destroyed && adListener != null) {
      adListener.onAdLoaded();
    }
  }

  public void pause() {
  }

  public void resume() {
  }

  public void destroy() {
    destroyed = true;
  }
}
