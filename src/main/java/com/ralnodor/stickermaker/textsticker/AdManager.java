/*
 * Keeps one shared interstitial and one native ad, each loaded only when MyApplication's matching
 * remote value allows it. Screens preload early with preloadInterstitial and preloadNative. Later,
 * showInterstitial and showNativeAd use whatever is held, and when nothing is held they either go
 * straight on or make a fresh request. Both fields are written from the ad SDK's load callbacks,
 * so a show call made before a load finishes finds null.
 */
package com.ralnodor.stickermaker.textsticker;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;

/**
 * Loads and shows the AdMob interstitial and native ads of the app's screens. The remote
 * "interstitialAds" and "nativeAds" values must be "Google" for each kind to be used.
 */
public class AdManager {

    public static final String NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

    /**
     * Created by the first getInstance call and shared after that, so ads preloaded from one
     * screen are the ones later screens show.
     */
    private static AdManager instance;

    /**
     * Set only by a successful load. Cleared when the ad closes, fails to show or fails to load;
     * while it is null, showInterstitial goes straight to its callback.
     */
    public InterstitialAd interstitialAd;
    /**
     * Written by preloadNative's load callback, which replaces any ad still held, and cleared by
     * showNativeAd after one use.
     */
    public NativeAd nativeAd;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void preloadInterstitial(Activity activity) {
        // Any value other than "Google", in any letter case, turns interstitials off: nothing is
        // ever held, so showInterstitial always goes straight on.
        if (!MyApplication.interstitialAds.equalsIgnoreCase("Google")) {
            return;
        }
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the held interstitial and runs the callback once it is closed or fails to show. With
     * no ad held the callback runs at once.
     */
    public void showInterstitial(Activity activity, MyApplication.AdCallback callback) {
        if (interstitialAd == null) {
            callback.onFinished();
            return;
        }
        // Set before show so that dismissal and a failure to show both end in
        // onInterstitialClosed.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onInterstitialClosed(activity, callback);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onInterstitialClosed(activity, callback);
            }
        });
        interstitialAd.show(activity);
    }

    private void onInterstitialClosed(Activity activity, MyApplication.AdCallback callback) {
        // Cleared first because a shown interstitial cannot be shown again. The reload then starts
        // before the callback, so the next ad is already being requested when the caller moves on.
        interstitialAd = null;
        preloadInterstitial(activity);
        callback.onFinished();
    }

    public void preloadNative(Activity activity) {
        if (!MyApplication.nativeAds.equalsIgnoreCase("Google")) {
            return;
        }
        // The empty listener ignores load failures, so nativeAd keeps whatever it held before.
        new AdLoader.Builder(activity, NATIVE_AD_UNIT_ID)
                .forNativeAd(ad -> nativeAd = ad)
                .withAdListener(new AdListener() { })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows a native ad in the placeholder: the preloaded one if held (it is used once),
     * otherwise a newly loaded one. The placeholder is hidden when native ads are off or no ad
     * comes. The kind ("No", "Fix" or "Yes") names the caller's layout; every kind shows the ad's
     * headline.
     */
    public void showNativeAd(Activity activity, FrameLayout placeholder, String kind) {
        if (!MyApplication.nativeAds.equalsIgnoreCase("Google")) {
            placeholder.setVisibility(View.GONE);
            return;
        }
        // A preloaded ad goes to the first caller only; clearing it makes the next call load its
        // own.
        if (nativeAd != null) {
            populateNativeAd(activity, placeholder, nativeAd);
            nativeAd = null;
            return;
        }
        // A freshly loaded ad goes straight into this placeholder and is never kept in nativeAd.
        new AdLoader.Builder(activity, NATIVE_AD_UNIT_ID)
                .forNativeAd(ad -> populateNativeAd(activity, placeholder, ad))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        placeholder.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private void populateNativeAd(Activity activity, FrameLayout placeholder, NativeAd ad) {
        TextView headline = new TextView(activity);
        headline.setText(ad.getHeadline());
        // Earlier views are removed first, so repeated calls on one placeholder show a single
        // headline rather than a stack of them.
        placeholder.removeAllViews();
        placeholder.addView(headline);
        placeholder.setVisibility(View.VISIBLE);
    }
}
