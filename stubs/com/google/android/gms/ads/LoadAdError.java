package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError. The stand-in ads never fill, so every load ends
 * with one.
 */
public class LoadAdError extends AdError {
}
