/*
 * Intro step with one Start button, which shows an interstitial and then opens IntroTwoActivity.
 * This screen is not finished, so Back returns to it. The native ad loads once in onCreate when
 * nativeAdsResume is "No" and on every onResume when it is "Yes".
 */
package com.ralnodor.stickermaker.textsticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.ralnodor.stickermaker.textsticker.AdManager;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;

public class IntroOneActivity extends AppCompatActivity {

    public AppCompatButton btnStart;

    public final void openIntroTwo() {
        startActivity(new Intent(this, IntroTwoActivity.class));
    }

    public final void onStartClicked(View view) {
        AdManager.getInstance().showInterstitial(this, this::openIntroTwo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_one);
        this.btnStart = findViewById(R.id.btnStart);
        this.btnStart.setOnClickListener(this::onStartClicked);
        if (MyApplication.nativeAdsResume.equalsIgnoreCase("No")) {
            showNative();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.nativeAdsResume.equalsIgnoreCase("Yes")) {
            showNative();
        }
    }

    /**
     * Clears MyApplication.reviewEnabled, then asks AdManager to fill flAdPlaceHolder, passing
     * "No" as the third argument.
     */
    public void showNative() {
        MyApplication.reviewEnabled = false;

        FrameLayout adPlaceHolder = findViewById(R.id.flAdPlaceHolder);
        AdManager.getInstance().showNativeAd(this, adPlaceHolder, "No");
    }
}
