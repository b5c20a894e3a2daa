/*
 * Last intro step. Its Start button shows an interstitial, then opens AllCountryActivity without
 * finishing this screen, so Back returns here. The native ad follows the same rule: once in
 * onCreate for "No", on every onResume for "Yes".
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

public class IntroThreeActivity extends AppCompatActivity {

    public AppCompatButton btnStart;

    private void openCountrySelection() {
        startActivity(new Intent(this, AllCountryActivity.class));
    }

    private void onStartClicked(View view) {
        AdManager.getInstance().showInterstitial(this, this::openCountrySelection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_three);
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
     * Clears MyApplication.reviewEnabled and fills flAdPlaceHolder through AdManager, passing "No"
     * as the third argument.
     */
    public void showNative() {
        MyApplication.reviewEnabled = false;

        FrameLayout adPlaceHolder = findViewById(R.id.flAdPlaceHolder);
        AdManager.getInstance().showNativeAd(this, adPlaceHolder, "No");
    }
}
