/*
 * Tests the main screen's buttons, settings dialog, share, permission request and back handling in
 * Robolectric. setUp fixes MyApplication's static flags and page addresses, then builds
 * MainActivity, since the screen reads them as it is created. Tests that need other flags set them
 * and build again. clicked() and menuItem() perform a tap and return the intent started next.
 * menuItem() first opens the settings dialog and checks that it lists five items.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralnodor.stickermaker.textsticker.AppHost;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

/** The main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        MyApplication.showQG = "No";
        MyApplication.exitAds = "Google";
        MyApplication.gameUrl = "http://127.0.0.1/game.html";
        MyApplication.quizUrl = "http://127.0.0.1/quiz.html";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent clicked(int id) throws Exception {
        main.findViewById(id).performClick();
        return AppHost.nextStarted(0);
    }

    private Intent menuItem(int index) throws Exception {
        main.findViewById(R.id.imgSetting).performClick();
        // The dialog is taken from Robolectric's record of the latest AlertDialog, so it must be
        // the one opened by the settings tap above.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(5, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(index);
        return AppHost.nextStarted(0);
    }

    @Test
    public void buttonsOpenTheirScreensAndPages() throws Exception {
        // Each call taps once and takes one started intent, so these checks run one after another
        // on the same screen.
        assertEquals(HomeActivity.class.getName(), clicked(R.id.cardStart).getComponent().getClassName());
        assertEquals(LanguageActivity.class.getName(), clicked(R.id.imgLanguage).getComponent().getClassName());
        assertEquals(MyApplication.gameUrl, clicked(R.id.llGames).getStringExtra("url"));
        assertEquals(MyApplication.quizUrl, clicked(R.id.llQuiz).getStringExtra("url"));
        // showQG "No" hides the games and quiz block, yet its buttons still start the web pages
        // above when tapped.
        assertEquals(View.GONE, main.findViewById(R.id.llQGView).getVisibility());
        // Building the screen requests READ_MEDIA_IMAGES with request code 101.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void settingsItemsAndButtonsDoTheirActions() throws Exception {
        // Rate (item 0 and imgRate) opens the app's store page, built from the package name. More
        // apps (item 2 and imgMore) opens a developer page. Feedback (item 3 and imgFeedBack) is a
        // mailto SENDTO whose data holds the word Version. Item 4 is a VIEW intent.
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        assertEquals(store, menuItem(0).getDataString());
        assertEquals(store, clicked(R.id.imgRate).getDataString());
        assertTrue(menuItem(2).getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        assertTrue(clicked(R.id.imgMore).getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        Intent mail = menuItem(3);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getDataString().contains("Version"));
        assertEquals(Intent.ACTION_SENDTO, clicked(R.id.imgFeedBack).getAction());
        assertEquals(Intent.ACTION_VIEW, menuItem(4).getAction());
    }

    @Test
    public void shareSendsTheIconThroughTheFileProvider() throws Exception {
        // Item 1 and imgShare both start a chooser that wraps an ACTION_SEND intent.
        Intent chooser = menuItem(1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The stream is a content URI under the authority package name plus .provider, so the icon
        // is served through the app's file provider.
        assertEquals(main.getPackageName() + ".provider", uri.getAuthority());
        assertEquals(Intent.ACTION_CHOOSER, clicked(R.id.imgShare).getAction());
        try (InputStream png = main.getContentResolver().openInputStream(uri)) {
            // The first four bytes are read through the content resolver, and bytes 1 to 3 spell
            // PNG, as in the PNG file signature.
            byte[] header = new byte[4];
            assertEquals(4, png.read(header));
            assertEquals("PNG", new String(header, 1, 3));
        }
    }

    @Test
    public void backShowsTheExitSheetWhenExitAdsIsGoogle() {
        // With exitAds "Google", back shows the exit sheet and keeps the screen open until btnExit
        // closes the sheet and finishes the screen.
        main.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertFalse(main.isFinishing());
        sheet.findViewById(R.id.btnExit).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFinishesOtherwiseAndShowQgShowsTheBlock() {
        MyApplication.exitAds = "None";
        MyApplication.showQG = "Yes";
        // Rebuilt with the new flags: the block is shown, back finishes at once, and debugEnabled
        // is true afterwards.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llQGView).getVisibility());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(MyApplication.debugEnabled);
    }
}
