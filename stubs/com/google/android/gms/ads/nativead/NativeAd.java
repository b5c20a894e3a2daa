package com.google.android.gms.ads.nativead;

/**
 * Stand-in for Google Mobile Ads' NativeAd: a loaded native ad and its headline.
 */
public abstract class NativeAd {

    public abstract String getHeadline();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
