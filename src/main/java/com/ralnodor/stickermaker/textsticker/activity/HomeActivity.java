/*
 * Home menu with six tiles: text stickers, GIF stickers, stickers, custom sticker, games and quiz.
 * Each tile's click handler calls AdManager.showInterstitial with a matching open method as the
 * callback. Four of those methods start an activity with the enter/exit animations; the games and
 * quiz ones hand off to MyApplication. onCreate sets up the toolbar with an up arrow, applies the
 * native-ad rule, then binds the tiles in initViews.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralnodor.stickermaker.textsticker.AdManager;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;
import com.ralnodor.stickermaker.textsticker.create.activity.StickerPackListActivityNew;
import com.ralnodor.stickermaker.textsticker.stickers_app.ui.UploadActivity;

public class HomeActivity extends AppCompatActivity {

    public LinearLayout textStickerLayout;

    public LinearLayout gifStickerLayout;

    public LinearLayout stickerLayout;

    public LinearLayout customStickerLayout;

    public RelativeLayout gamesLayout;

    public RelativeLayout quizLayout;

    public Toolbar toolbar;

    /**
     * Finds the six tiles and binds each to its handler; it needs the content view that onCreate
     * sets first.
     */
    private void initViews() {
        this.textStickerLayout = findViewById(R.id.llTextSticker);
        this.gifStickerLayout = findViewById(R.id.llGIFSticker);
        this.stickerLayout = findViewById(R.id.llSticker);
        this.customStickerLayout = findViewById(R.id.llCustomSticker);
        this.gamesLayout = findViewById(R.id.llGames);
        this.quizLayout = findViewById(R.id.llQuiz);
        this.textStickerLayout.setOnClickListener(this::onTextStickerClicked);
        this.gifStickerLayout.setOnClickListener(this::onGifStickerClicked);
        this.stickerLayout.setOnClickListener(this::onStickerClicked);
        this.customStickerLayout.setOnClickListener(this::onCustomStickerClicked);
        this.gamesLayout.setOnClickListener(this::onGamesClicked);
        this.quizLayout.setOnClickListener(this::onQuizClicked);
        // The quiz and games tiles appear only when MyApplication.showQG is "Yes". Games copies
        // the quiz visibility, so the two always show or hide together.
        this.quizLayout.setVisibility(MyApplication.showQG.equalsIgnoreCase("Yes") ? View.VISIBLE : View.GONE);
        this.gamesLayout.setVisibility(this.quizLayout.getVisibility());
    }

    /**
     * None of the open methods call finish, so Back from the opened screen returns to this menu.
     */
    public final void openTextStickers() {
        startActivity(new Intent(this, StickerPackListActivityNew.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public final void onTextStickerClicked(View view) {
        AdManager.getInstance().showInterstitial(this, this::openTextStickers);
    }

    /**
     * The quiz tile opens the quiz page through MyApplication rather than starting an activity.
     */
    public final void openQuiz() {
        MyApplication.getInstance().openQuiz(this);
    }

    public final void onQuizClicked(View view) {
        AdManager.getInstance().showInterstitial(this, this::openQuiz);
    }

    public final void openGifStickers() {
        // This MainActivity is the one in the stickers_app.stickers.activity package, not the
        // MainActivity in this package.
        startActivity(new Intent(this,
                com.ralnodor.stickermaker.textsticker.stickers_app.stickers.activity.MainActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public final void onGifStickerClicked(View view) {
        AdManager.getInstance().showInterstitial(this, this::openGifStickers);
    }

    public final void openStickers() {
        // Opens a different class with the same simple name, from stickers_app.ui, not this
        // HomeActivity.
        startActivity(new Intent(this, com.ralnodor.stickermaker.textsticker.stickers_app.ui.HomeActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public final void onStickerClicked(View view) {
        AdManager.getInstance().showInterstitial(this, this::openStickers);
    }

    public final void openCustomSticker() {
        startActivity(new Intent(this, UploadActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public final void onCustomStickerClicked(View view) {
        AdManager.getInstance().showInterstitial(this, this::openCustomSticker);
    }

    /**
     * The games tile opens the game page through MyApplication.
     */
    public final void openGames() {
        MyApplication.getInstance().openGame(this);
    }

    public final void onGamesClicked(View view) {
        AdManager.getInstance().showInterstitial(this, this::openGames);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(this.toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just been called.
        // The up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Same nativeAdsResume rule as the other screens: "No" loads the ad once in onCreate, "Yes"
        // reloads it on every onResume.
        if (MyApplication.nativeAdsResume.equalsIgnoreCase("No")) {
            showNative();
        }
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like Back, and the item is still passed to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.nativeAdsResume.equalsIgnoreCase("Yes")) {
            showNative();
        }
    }

    /**
     * Clears MyApplication.reviewEnabled and fills flAdPlaceHolder, passing "Fix" as the third
     * argument where the intro and country screens pass "No".
     */
    public void showNative() {
        MyApplication.reviewEnabled = false;

        FrameLayout adPlaceHolder = findViewById(R.id.flAdPlaceHolder);
        AdManager.getInstance().showNativeAd(this, adPlaceHolder, "Fix");
    }

}
