/*
 * Walks the intro screens in Robolectric: the three step activities, the ad placeholder, and
 * IntroActivity's pager dots, privacy link, game redirect and start button. setUp resets
 * MyApplication's static ad and quiz flags before each test because the screens read them as they
 * are created. A test that needs another value sets it before building. Started screens are taken
 * from AppHost, either as the next activity or as the intent of the next start.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralnodor.stickermaker.textsticker.AppHost;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro steps and the intro pager. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Before
    public void setUp() {
        MyApplication.showQG = "No";
        MyApplication.nativeAdsResume = "No";
        MyApplication.nativeAds = "Google";
    }

    @Test
    public void stepsLeadOneByOneToTheCountryPicker() throws Exception {
        Activity screen = Robolectric.buildActivity(IntroOneActivity.class).setup().get();
        // Each step's btnStart opens the following class, so the chain One, Two, Three ends at the
        // country picker. The loop keeps the newest screen for the next click.
        for (Class<?> next : new Class<?>[]{IntroTwoActivity.class, IntroThreeActivity.class, AllCountryActivity.class}) {
            screen.findViewById(R.id.btnStart).performClick();
            screen = AppHost.next();
            assertEquals(next, screen.getClass());
        }
    }

    @Test
    public void nativeAdLoadsInOnCreateOrOnResumeAsNativeAdsResumeSays() {
        // Only create() runs here, so onResume never does. With nativeAdsResume "No", the load
        // runs in onCreate and the placeholder is GONE once the looper idles. With "Yes", the load
        // waits for onResume and the placeholder stays VISIBLE.
        View placeholder = Robolectric.buildActivity(IntroOneActivity.class).create().get().findViewById(R.id.flAdPlaceHolder);
        AppHost.idle();
        assertEquals(View.GONE, placeholder.getVisibility());
        MyApplication.nativeAdsResume = "Yes";
        placeholder = Robolectric.buildActivity(IntroOneActivity.class).create().get().findViewById(R.id.flAdPlaceHolder);
        AppHost.idle();
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }

    @Test
    public void dotsFollowThePage() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        LinearLayout dots = intro.findViewById(R.id.layoutDots);
        assertEquals(3, dots.getChildCount());
        int[] active = intro.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = intro.getResources().getIntArray(R.array.array_dot_inactive);
        // Dot colours come from the arrays indexed by the current page, not by the dot, so on page
        // 0 the first dot uses active[0].
        assertEquals(active[0], ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        ((ViewPager) intro.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Page 2 still has three dots: the two others take inactive[2] and the current one takes
        // active[2].
        assertEquals(3, dots.getChildCount());
        assertEquals(inactive[2], ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(inactive[2], ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertEquals(active[2], ((TextView) dots.getChildAt(2)).getCurrentTextColor());
    }

    @Test
    public void privacyTextOpensTheNativePrivacyAddress() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.txtPrivacyPolicy).performClick();
        Intent view = AppHost.nextStarted(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link opens a VIEW intent on the address held by the privacy.url system property.
        assertEquals(System.getProperty("privacy.url"), view.getDataString());
    }

    @Test
    public void showQgOpensTheGamePageAtOnce() throws Exception {
        MyApplication.showQG = "Yes";
        MyApplication.gameUrl = "http://127.0.0.1/game.html";
        // With showQG "Yes", just building IntroActivity starts WebActivity with gameUrl as its
        // url extra, with no tap needed.
        Robolectric.buildActivity(IntroActivity.class).setup();
        Intent web = AppHost.nextStarted(0);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(MyApplication.gameUrl, web.getStringExtra("url"));
    }

    @Test
    public void startOpensMainAndFinishes() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Start opens MainActivity and finishes the intro.
        intro.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class, AppHost.next().getClass());
        assertTrue(intro.isFinishing());
    }
}
