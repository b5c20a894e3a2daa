/*
 * Launches the app's splash through AppHost against a local RemoteConfigServer, and checks which
 * screen it routes to and which MyApplication statics the served config sets. nextScreen() marks
 * the device online, launches, waits up to 5000 ms for the next start and requires the splash to
 * be finishing. config() rewrites one string value in the served JSON. Offline use, bad JSON and a
 * stopped server each have their own test.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ralnodor.stickermaker.textsticker.AppHost;
import com.ralnodor.stickermaker.textsticker.CountryStorage;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import remoteconfig.RemoteConfigServer;

/** The splash screen's consent, remote config and routing. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private RemoteConfigServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
    }

    /** Starts the app online and returns the screen the splash moves on to. */
    private String nextScreen() throws InterruptedException {
        AppHost.online();
        Activity splash = AppHost.launch();
        Intent next = AppHost.nextStarted(5000);
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    private String config(String key, String value) {
        // Replaces every "key":"…" pair with the new value; for example, key splashAds with value
        // None becomes "splashAds":"None". A key that is absent or holds a non-string value is
        // left as it was. It reads the current server.config, so successive rewrites build on one
        // another.
        return server.config.replaceAll("\"" + key + "\":\"[^\"]*\"", "\"" + key + "\":\"" + value + "\"");
    }

    @Test
    public void servedFirstRunConfigLeadsToStepOne() throws Exception {
        // With no country saved, the first run goes to step one, and the served URLs, flag and
        // interstitial count land in MyApplication.
        assertEquals(IntroOneActivity.class.getName(), nextScreen());
        assertEquals(server.base + "/quiz.html", MyApplication.quizUrl);
        assertEquals(server.base + "/game.html", MyApplication.gameUrl);
        assertEquals("No", MyApplication.showQG);
        assertEquals(3, MyApplication.interstitialCount);
    }

    @Test
    public void countrySelectAndSplashAdsPickTheNextScreen() throws Exception {
        // With a country saved, the splash goes to IntroActivity. countrySelect "Off" sends it to
        // MainActivity instead, and the splashAds rewrites that follow keep Off and do not change
        // the route.
        CountryStorage.saveSelectedCountries(AppHost.app(), List.of("France"));
        assertEquals(IntroActivity.class.getName(), nextScreen());
        server.config = config("countrySelect", "No");
        assertEquals(IntroActivity.class.getName(), nextScreen());
        server.config = config("countrySelect", "Off");
        assertEquals(MainActivity.class.getName(), nextScreen());
        server.config = config("splashAds", "AppOpen");
        assertEquals(MainActivity.class.getName(), nextScreen());
        server.config = config("splashAds", "None");
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void offlineShowsTheToastAndStays() throws Exception {
        // There is no online() call, so the splash shows the no-connection toast, starts nothing
        // within 300 ms and stays open.
        Activity splash = AppHost.launch();
        assertEquals(AppHost.app().getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.nextStarted(300));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void badJsonMovesOnWithTheValuesAlreadyHeld() throws Exception {
        // The value set before launch survives unparsable JSON and still decides the route.
        MyApplication.countrySelect = "No";
        server.config = "not json";
        assertEquals(IntroActivity.class.getName(), nextScreen());
        assertEquals("No", MyApplication.countrySelect);
    }

    @Test
    public void failedRequestMovesOn() throws Exception {
        MyApplication.countrySelect = "Off";
        // With the server stopped, the failed request still moves on, routed by the preset Off to
        // MainActivity.
        AppHost.stopServer();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
