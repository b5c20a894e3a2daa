/*
 * Shows the splash screen and walks the app through consent, ad setup, remote config and one
 * splash ad before routing to the next screen. The chain runs setupConsent, then initAdsOnce, then
 * fetchRemoteConfig, then applyRemoteConfig or onConfigError, then loadSplashAd, and finally
 * launchNextActivity or launchNextActivityAfterAd. Each step starts the next from its own
 * callback, so the order holds without any blocking. State is shared through static fields on
 * MyApplication: the remote config fills them, and loadSplashAd and the launch methods read them.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.FormError;
import com.ralnodor.stickermaker.textsticker.AppInitializer;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ConsentManager;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;
import com.ralnodor.stickermaker.textsticker.CountryStorage;
import com.ralnodor.stickermaker.textsticker.ToastUtils;
import com.ralnodor.stickermaker.textsticker.AdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Guards initAdsOnce. Both setupConsent and the consent-update callback may call it, and only
     * the first call does the work.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Created in setupConsent. The consent callbacks and the privacy link click read it
     * afterwards, so they must not run before setupConsent.
     */
    public ConsentManager consentManager;
    public TextView privacyPolicyText;
    /**
     * Holds the loaded AdMob interstitial only from load until it is shown, dismissed or fails. It
     * is cleared in each of those cases.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Set to true for the splash, and set back to false by both launch methods when the app
        // leaves this screen.
        MyApplication.openAdEnabled = true;
        AppInitializer.initialize(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Bind views
        privacyPolicyText = findViewById(R.id.txtPrivacyPolicy);
        // Without a network, only a toast is shown and no later step is started, so the app stays
        // on the splash screen.
        if (MyApplication.getInstance().isNetworkAvailable()) {
            setupConsent();
        } else {
            ToastUtils.makeToast(SplashActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
        }

    }
    public void proceedToNextScreen() {
        // Moves the launch onto the main thread, whatever thread the ad or network callback that
        // calls this runs on.
        runOnUiThread(this::launchNextActivity);

    }
    /**
     * The "splashAds" value picks the path. "AppOpen" hands off to the
     * application's showInterstitial, "Google" loads an AdMob interstitial here, and any other
     * value goes straight to the next screen.
     */
    public void loadSplashAd() {
        // Preloading starts before the splash-ad branch is chosen, so it runs even when the config
        // sends the app straight on.
        AdManager.getInstance().preloadInterstitial(SplashActivity.this);
        if (MyApplication.nativeAdsPreLoad.equalsIgnoreCase("Yes")) {
            AdManager.getInstance().preloadNative(SplashActivity.this);
        }
        if (MyApplication.splashAds.equalsIgnoreCase("AppOpen")) {
            MyApplication app = (MyApplication) getApplication();
            // The application object runs the ad and receives launchNextActivityAfterAd as its
            // continuation. The call leaves the app-open flag false but does not call preloadAd.
            app.showInterstitial(this, this::launchNextActivityAfterAd);
        } else if (MyApplication.splashAds.equalsIgnoreCase("Google")) {
            // Create a new ad request.
            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            InterstitialAd.load(SplashActivity.this, getResources().getString(R.string.admob_interstitial), builder.build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interAd) {
                    interstitialAd = interAd;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            interstitialAd = null;
                            proceedToNextScreen();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAd = null;
                            proceedToNextScreen();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Only the reference is dropped here. Navigation waits for the dismiss
                            // callback, so the next screen opens after the user closes the ad.
                            interstitialAd = null;
                        }
                    });
                    if (interstitialAd != null) {
                        interstitialAd.show(SplashActivity.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load still moves on, so a missing ad never leaves the user stuck on
                    // the splash.
                    interstitialAd = null;
                    proceedToNextScreen();
                }
            });
        } else {
            proceedToNextScreen();
        }
    }

    // ====== Remote config ======
    public void fetchRemoteConfig() {
        // The endpoint is stored Base64-encoded and decoded to a String before the request is
        // built.
        String url = new String(Base64.decode(MyApplication.sticker(), Base64.DEFAULT));

        Request<String> request = new StringRequest(Request.Method.GET, url,
                this::applyRemoteConfig,
                this::onConfigError) {
            // Returns an empty map, so no form parameters are supplied with the request.
            @Override
            public Map<String, String> getParams() {
                return new HashMap<>();
            }
        };
        // Sets a 20000 ms timeout per attempt and keeps Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().sendRequest(request, "json_obj_req");
    }

    // Prevent double init
    public final void initAdsOnce() {
        // getAndSet returns the old value. The first caller sees false and continues, and every
        // later caller sees true and returns.
        if (initStarted.getAndSet(true)) return;
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(SplashActivity.this);
        if (MyApplication.getInstance().isNetworkAvailable()) {
            fetchRemoteConfig();
        } else {
            ToastUtils.makeToast(SplashActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    public final void launchNextActivity() {
        MyApplication.openAdEnabled = false;
        MyApplication.getInstance().preloadAd();
        Intent intent;
        // Matching ignores case. For example, "yes" with an empty or null saved list opens
        // IntroOneActivity, "No" opens IntroActivity, and any other value, including an empty
        // string, opens MainActivity.
        if (MyApplication.countrySelect.equalsIgnoreCase("Yes")) {
            List<String> savedCountries = CountryStorage.getSavedCountries(SplashActivity.this);
            if (savedCountries == null) {
                savedCountries = new ArrayList<>();
            }
            if (savedCountries.size() == 0) {
                intent = new Intent(getApplicationContext(), IntroOneActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), IntroActivity.class);
            }
        } else if (MyApplication.countrySelect.equalsIgnoreCase("No")) {
            intent = new Intent(getApplicationContext(), IntroActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Uses the same routing as launchNextActivity without the preloadAd call. It runs as the
     * continuation of the application's app-open ad.
     */
    public final void launchNextActivityAfterAd() {
        MyApplication.openAdEnabled = false;
        Intent intent;
        if (MyApplication.countrySelect.equalsIgnoreCase("Yes")) {
            List<String> savedCountries = CountryStorage.getSavedCountries(SplashActivity.this);
            if (savedCountries == null) {
                savedCountries = new ArrayList<>();
            }
            if (savedCountries.size() == 0) {
                intent = new Intent(getApplicationContext(), IntroOneActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), IntroActivity.class);
            }
        } else if (MyApplication.countrySelect.equalsIgnoreCase("No")) {
            intent = new Intent(getApplicationContext(), IntroActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Each getString or getInt throws if its key is missing or has the wrong type. Fields assigned
     * before the failing key keep their new values, and later fields keep their earlier ones.
     */
    public final void applyRemoteConfig(String response) {
        try {
            // Parse the remote config JSON
            JSONObject obj = new JSONObject(response);
            MyApplication.splashAds = obj.getString("splashAds");
            MyApplication.exitAds = obj.getString("exitAds");
            MyApplication.bannerAds = obj.getString("bannerAds");
            MyApplication.interstitialAds = obj.getString("interstitialAds");
            MyApplication.nativeAds = obj.getString("nativeAds");
            MyApplication.nativeAdapterAds = obj.getString("nativeAdapterAds");
            MyApplication.appOpen = obj.getString("appOpen");
            MyApplication.nativeAdsResume = obj.getString("nativeAdsResume");
            MyApplication.nativeAdsPreLoad = obj.getString("nativeAdsPreLoad");
            MyApplication.nativeAdsColor = obj.getString("nativeAdsColor");
            MyApplication.interstitialCount = obj.getInt("interstitialCount");
            MyApplication.interstitialCountShow = obj.getInt("interstitialCountShow");
            MyApplication.nativeViewCount = obj.getInt("nativeViewCount");
            MyApplication.countrySelect = obj.getString("countrySelect");

            MyApplication.showQG = obj.getString("showQG");
            MyApplication.quizUrl = obj.getString("quizURL");
            MyApplication.gameUrl = obj.getString("gameURL");

            // After config is loaded, load the splash ad
            loadSplashAd();

        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure still loads the splash ad, which then runs with whatever values the
            // MyApplication fields hold.
            loadSplashAd();
        }
    }

    /**
     * A network or HTTP failure skips the config and goes on to the splash ad with the current
     * static values.
     */
    public final void onConfigError(VolleyError error) {
        loadSplashAd();
    }

    // ====== Consent flow ======
    public final void onConsentInfoUpdated(FormError status) {
        if (status != null) {
            // The error is only logged. The consent checks below still run, so the flow can
            // continue on earlier consent state.
            Log.w("TAG", String.format("%s: %s",
                    status.getErrorCode(), status.getMessage()));
        }
        if (consentManager.canRequestAds()) initAdsOnce();
        // The privacy link stays hidden unless the consent SDK reports that privacy options must
        // be offered.
        if (consentManager.isPrivacyOptionsRequired()) {
            privacyPolicyText.setVisibility(View.VISIBLE);
        }
    }

    public final void onConsentFormError(FormError status) {
        if (status != null) {
            Toast.makeText(SplashActivity.this, status.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void onPrivacyPolicyClicked(View v) {
        // Reopens the consent form. Errors are shown as a short toast, and a null status produces
        // no toast.
        consentManager.showConsentForm(this, this::onConsentFormError);
    }

    public void setupConsent() {
        // ORs in the underline flag so the paint flags already set on the text are kept.
        privacyPolicyText.setPaintFlags(privacyPolicyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Register the test devices.
        List<String> testDeviceIds = Arrays.asList("8D7C2C54601EBC7CD3A18388835F308C", "9EB435232258A69EAB10875341AEE73A");
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // Applied before any ad initialization, so every later ad request uses this configuration.
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Initialize a ConsentManager object.
        consentManager = new ConsentManager(this);

        // Request the latest consent information.
        consentManager.requestConsentInfoUpdate(this::onConsentInfoUpdated);

        // Bind the privacy button.
        privacyPolicyText.setOnClickListener(this::onPrivacyPolicyClicked);

        // Covers consent already obtained in an earlier session. If the async update also allows
        // ads, initAdsOnce ignores the second call.
        if (consentManager.canRequestAds()) {
            initAdsOnce();
        }
    }
}
