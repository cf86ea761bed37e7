package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's LoadAdError: the error an AdListener gets when a banner
 * fails to load. The stand-in AdView never fails, so it carries nothing.
 */
public class LoadAdError {
}
