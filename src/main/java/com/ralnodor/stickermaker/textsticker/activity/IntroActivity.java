/*
 * Onboarding pager over three slide layouts, with a row of dot indicators. onCreate fills layouts,
 * draws the dots for page 0, attaches SlideAdapter and a page listener that redraws the dots on
 * each page change. A privacy link opens a URL decoded from MyApplication, and Start shows an
 * interstitial before replacing this screen with MainActivity. The game page opens at creation
 * when showQG is "Yes", and the native ad follows the nativeAdsResume rule.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnodor.stickermaker.textsticker.AdManager;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;

import java.nio.charset.StandardCharsets;

public class IntroActivity extends AppCompatActivity {

    public TextView[] dots;

    public int[] layouts;

    public IntroActivity.SlideAdapter slideAdapter;

    public ViewPager viewPager;

    public LinearLayout dotsLayout;

    /**
     * Only onPageSelected does work; scroll progress and scroll state are ignored.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int i, float f, int i2) {
        }

        @Override
        public void onPageSelected(int i) {
            IntroActivity.this.updateDots(i);
        }
    };

    /**
     * finish() keeps Back on MainActivity from returning to the intro.
     */
    private void openMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    /**
     * Rebuilds every dot on each call. All dots take the inactive color at the current page index,
     * then the dot for that page takes the active color at the same index. For page 1, all three
     * dots get inactiveColors[1] and dot 1 gets activeColors[1], so both color arrays need an
     * entry for every page index.
     */
    public final void updateDots(int i) {
        this.dots = new TextView[this.layouts.length];
        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);
        this.dotsLayout.removeAllViews();
        int i2 = 0;
        while (true) {
            if (i2 < this.dots.length) {
                this.dots[i2] = new TextView(this);
                this.dots[i2].setText(Html.fromHtml("&#8226;"));
                this.dots[i2].setTextSize(35.0f);
                this.dots[i2].setTextColor(inactiveColors[i]);
                this.dotsLayout.addView(this.dots[i2]);
                i2++;
            } else {
                // dots.length equals layouts.length, so this guard only skips the active color
                // when there are no slides.
                if (this.dots.length > 0) {
                    this.dots[i].setTextColor(activeColors[i]);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        this.viewPager = findViewById(R.id.view_pager);
        this.dotsLayout = findViewById(R.id.layoutDots);
        this.layouts = new int[]{R.layout.intro_slide_1, R.layout.intro_slide_2, R.layout.intro_slide_3};
        // Drawn before the adapter is attached, so the first page's dots show before any page
        // change fires the listener.
        updateDots(0);
        this.slideAdapter = new IntroActivity.SlideAdapter();
        this.viewPager.setAdapter(this.slideAdapter);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        TextView txtPrivacyPolicy = findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setPaintFlags(txtPrivacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtPrivacyPolicy.setOnClickListener(view -> {

            // The Base64 string from MyApplication.stickerOne() is decoded as UTF-8 text and
            // passed to openUrl.
            MyApplication.getInstance().openUrl(new String(Base64.decode(MyApplication.stickerOne(), Base64.DEFAULT), StandardCharsets.UTF_8));
        });
        ((Button) findViewById(R.id.btnStart)).setOnClickListener(view -> AdManager.getInstance().showInterstitial(this, this::openMainActivity));
        // When showQG is "Yes", the game page opens as soon as this screen is created.
        if (MyApplication.showQG.equalsIgnoreCase("Yes")) {
            MyApplication.getInstance().openGame(this);
        }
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

    public void showNative() {
        MyApplication.reviewEnabled = false;

        FrameLayout adPlaceHolder = findViewById(R.id.flAdPlaceHolder);
        AdManager.getInstance().showNativeAd(this, adPlaceHolder, "No");
    }


    /**
     * Pager adapter that inflates one slide layout per position from layouts.
     */
    public class SlideAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        @Override
        public int getCount() {
            return IntroActivity.this.layouts.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // check is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            this.inflater = (LayoutInflater) IntroActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated without attaching and then added by hand, and destroyItem
            // removes the same view.
            View view = this.inflater.inflate(IntroActivity.this.layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
