/*
 * Robolectric tests of MyApplication and the shared ad helpers. Each test reads the application
 * Robolectric built from the manifest and, where needed, builds its own UploadActivity. The ad
 * tests plant or leave out a held ad and check which callbacks run and where. The network and
 * request tests use AppHost to set the network state and the server's reply.
 */
package com.ralnodor.stickermaker.textsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;
import com.ralnodor.stickermaker.textsticker.create.models.Category;
import com.ralnodor.stickermaker.textsticker.stickers_app.ui.UploadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The app's start and its app-wide services. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Standard Base64 with padding over the UTF-8 bytes; it is compared with the values sticker()
     * and stickerOne() return for the build's two URLs.
     */
    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void startCreatesTheAppReadsTheNativeValuesAndCountsCategories() {
        MyApplication app = (MyApplication) AppHost.app();
        // The static instance must be the very object Robolectric created from the manifest.
        assertSame(app, MyApplication.getInstance());
        assertEquals(base64(System.getProperty("remote.config.url")), MyApplication.sticker());
        assertEquals(base64(System.getProperty("privacy.url")), MyApplication.stickerOne());
        List<Category> categories = app.getCategories();
        // Seven categories named "0" to "6" in order, with only the first asserted as selected.
        assertEquals(7, categories.size());
        assertEquals("0", categories.get(0).name);
        assertTrue(categories.get(0).selected);
        // The expected count at each index, compared with the category of the same name.
        int[] counts = {0, 1, 2, 1, 2, 1, 2};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(String.valueOf(i), categories.get(i).name);
            assertEquals(counts[i], categories.get(i).count);
        }
    }

    @Test
    public void foregroundStartShowsTheHeldAppOpenAd() {
        MyApplication app = (MyApplication) AppHost.app();
        List<Activity> shownOn = new ArrayList<>();
        // The planted ad records the activities it is shown on. Its empty callback setter means no
        // dismissal is ever reported, so the ad stays held.
        app.appOpenManager.appOpenAd = new AppOpenAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity) {
                shownOn.add(activity);
            }
        };
        // Cleared so that onStart does not skip the show as it does during the splash screen.
        MyApplication.openAdEnabled = false;
        // ON_START goes through AppOpenManager_LifecycleAdapter to onStart.
        Activity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();
        // Shown exactly once and on the new activity, because onActivityStarted sets
        // currentActivity before the process ON_START reaches onStart.
        assertEquals(List.of(activity), shownOn);
        // The planted ad never reports being dismissed, so onAdClosed never clears it and the app
        // still reports one ready.
        assertTrue(app.isAdReady());
    }

    @Test
    public void withNoAdHeldEveryAdStepGoesOnAtOnce() {
        MyApplication app = (MyApplication) AppHost.app();
        Activity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();
        List<String> steps = new ArrayList<>();
        // With no ad held, each call must run its callback at once; the list order shows each one
        // finished before the next call began.
        app.showInterstitial(activity, () -> steps.add("interstitial"));
        app.showRewardedAd(activity, () -> steps.add("rewarded"));
        AdManager.getInstance().showInterstitial(activity, () -> steps.add("manager"));
        assertEquals(List.of("interstitial", "rewarded", "manager"), steps);
    }

    @Test
    public void reviewFlowLaunchesOnlyAfterASuccessfulRequest() {
        Activity activity = Robolectric.buildActivity(UploadActivity.class).setup().get();
        List<ReviewInfo> launched = new ArrayList<>();
        // Records what would be launched, then defers to the normal behaviour.
        ReviewManager client = new ReviewManager() {
            @Override
            public Task<Void> launchReviewFlow(Activity context, ReviewInfo info) {
                launched.add(info);
                return super.launchReviewFlow(context, info);
            }
        };
        ReviewInfo info = new ReviewInfo();
        // A request task built as not successful must not start the flow.
        MyApplication.launchReviewFlow(client, activity, new Task<>(false, null));
        assertTrue(launched.isEmpty());
        MyApplication.launchReviewFlow(client, activity, new Task<>(true, info));
        assertEquals(List.of(info), launched);
        // Called only to see the whole review request run without throwing.
        MyApplication.getInstance().requestReview(activity);
    }

    @Test
    public void sendRequestTagsAndQueues() throws Exception {
        List<String> bodies = new ArrayList<>();
        // Both requests get this body from the shared server.
        AppHost.server().config = "{\"ok\":1}";
        StringRequest request = new StringRequest(Request.Method.GET, System.getProperty("remote.config.url"), bodies::add, null);
        // An empty tag falls back to "MyApplication", as the next assert checks.
        MyApplication.getInstance().sendRequest(request, "");
        assertEquals("MyApplication", request.getTag());
        StringRequest tagged = new StringRequest(Request.Method.GET, System.getProperty("remote.config.url"), bodies::add, null);
        MyApplication.getInstance().sendRequest(tagged, "json_obj_req");
        assertEquals("json_obj_req", tagged.getTag());
        // Waits up to 200 rounds of 10 ms, about two seconds, idling the main looper so Volley can
        // deliver both responses there.
        for (int i = 0; i < 200 && bodies.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("{\"ok\":1}", "{\"ok\":1}"), bodies);
    }

    @Test
    public void networkCountsOnlyWhenValidated() {
        // A fresh test sets no network capabilities, so the check is false until AppHost.online
        // adds the validated one.
        assertFalse(MyApplication.getInstance().isNetworkAvailable());
        AppHost.online();
        assertTrue(MyApplication.getInstance().isNetworkAvailable());
    }

    @Test
    public void appDirectoryIsCreated() {
        // The path must already exist as a directory named "TextStickerMaker" once getAppDirectory
        // returns.
        File directory = new File(MyApplication.getInstance().getAppDirectory());
        assertEquals("TextStickerMaker", directory.getName());
        assertTrue(directory.isDirectory());
    }
}
