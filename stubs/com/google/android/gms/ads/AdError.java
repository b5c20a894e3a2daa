package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdError. The app reads nothing from it.
 */
public class AdError {
}
