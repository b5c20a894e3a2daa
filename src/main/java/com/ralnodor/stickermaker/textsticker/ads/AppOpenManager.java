/*
 * Holds at most one app-open ad and uses it for the app's interstitial and rewarded calls too, so
 * all three share one ad and one reload path. The constructor registers for activity callbacks and
 * for the process lifecycle. The activity callbacks keep currentActivity on the last started or
 * resumed screen, and the process ON_START shows the held ad there. Every show ends in onAdClosed,
 * which clears the ad, starts the next load and then lets the caller go on.
 */
package com.ralnodor.stickermaker.textsticker.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads the AdMob app-open ad and shows it when the app comes back to the foreground. It also
 * serves the application's showInterstitial and showRewardedAd. AppOpenManager_LifecycleAdapter
 * passes the process ON_START event to onStart.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    public final MyApplication application;
    public AppOpenAd appOpenAd;
    /**
     * Set before a request and cleared in both load outcomes, so calls made while a request is in
     * flight start no second one.
     */
    public boolean isLoadingAd;
    /**
     * Tracked from activity callbacks, because the process ON_START event carries no activity to
     * show the ad on.
     */
    public Activity currentActivity;

    public AppOpenManager(MyApplication application) {
        this.application = application;
        // Both registrations happen here, so callbacks flow as soon as the application builds this
        // object.
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Requests an app-open ad unless one is held or already loading.
     */
    public void loadAd() {
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure nothing is held, so the next loadAd or onStart tries again.
                        isLoadingAd = false;
                    }
                });
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Interstitial and rewarded requests both use the single held app-open ad; after one of them
     * shows it, the other finds none until the reload finishes.
     */
    public void showInterstitial(Activity activity, MyApplication.AdCallback callback) {
        showAd(activity, callback);
    }

    public void showRewarded(Activity activity, MyApplication.AdCallback callback) {
        showAd(activity, callback);
    }

    /**
     * Shows the held ad and runs the callback once it is closed or fails to show, then loads the
     * next one. With no ad held the callback runs at once.
     */
    private void showAd(Activity activity, MyApplication.AdCallback callback) {
        if (!isAdAvailable()) {
            callback.onFinished();
            return;
        }
        // Set before show so that dismissal and a failure to show both reach onAdClosed.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onAdClosed(callback);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdClosed(callback);
            }
        });
        appOpenAd.show(activity);
    }

    private void onAdClosed(MyApplication.AdCallback callback) {
        // Cleared before loadAd on purpose: with the old ad still held, isAdAvailable would be
        // true and loadAd would return without requesting.
        appOpenAd = null;
        loadAd();
        callback.onFinished();
    }

    /**
     * The app came to the foreground. The held ad is shown on the current activity, except while
     * the splash screen runs (openAdEnabled is true there), which shows its own ad. Then the next
     * ad is loaded if none is held.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Skipped while openAdEnabled is true, and when no activity is started, such as before the
        // first screen or after the current one is destroyed.
        if (!MyApplication.openAdEnabled && currentActivity != null) {
            // The empty callback is used because nothing waits on this ad.
            showAd(currentActivity, () -> { });
        }
        // If an ad was just shown it is still held here, so this call returns early; the next
        // request then comes from onAdClosed.
        loadAd();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Also set on resume, so returning to an already-started screen points back at it.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Only the current activity is forgotten: an earlier screen that finishes later (like the
     * splash screen) leaves the new one in place.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
