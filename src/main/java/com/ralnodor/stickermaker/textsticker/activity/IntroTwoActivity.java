/*
 * Shows the second intro screen, whose start button hands navigation to the third intro screen to
 * AdManager's interstitial call as a callback, and which loads a native ad into flAdPlaceHolder.
 * MyApplication.nativeAdsResume decides when that happens: "No" loads it once in onCreate, "Yes"
 * loads it on every onResume, and any other value never loads it.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.ralnodor.stickermaker.textsticker.AdManager;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;

public class IntroTwoActivity extends AppCompatActivity {
    public AppCompatButton btnStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_two);


        btnStart = findViewById(R.id.btnStart);

        btnStart.setOnClickListener(v -> AdManager.getInstance().showInterstitial(IntroTwoActivity.this, this::navigateToIntroThree));
        if (MyApplication.nativeAdsResume.equalsIgnoreCase("No")) {
            showNative();
        }
    }


    private void navigateToIntroThree() {
        startActivity(new Intent(IntroTwoActivity.this, IntroThreeActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.nativeAdsResume.equalsIgnoreCase("Yes")) {
            showNative();
        }
    }

    public void showNative() {
        // Clears the shared reviewEnabled flag before each screen ad request; the main screen's
        // exit sheet sets it to true before its own request.
        MyApplication.reviewEnabled = false;
        FrameLayout frameLayout;
        frameLayout = findViewById(R.id.flAdPlaceHolder);
        AdManager.getInstance().showNativeAd(IntroTwoActivity.this, frameLayout, "No");
    }


}
