/*
 * Application subclass that loads a native library, makes itself a static singleton in onCreate,
 * then builds the ad manager, sets up the Tenor API client and fills the static category list.
 * Static fields hold app-wide ad and link settings with their defaults. Every sendRequest call
 * shares one request queue, which is created on first use. Ad calls go to the AppOpenManager built
 * in onCreate, so onCreate must run first. Links try a Custom Tabs browser before the in-app
 * WebActivity, and reviews run as a two-step Play review flow.
 */
package com.ralnodor.stickermaker.textsticker.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.tenor.android.core.network.ApiClient;
import com.tenor.android.core.network.ApiService;
import com.tenor.android.core.network.IApiClient;
import com.ralnodor.stickermaker.textsticker.AppInitializer;
import com.ralnodor.stickermaker.textsticker.FirebaseInitializer;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.activity.WebActivity;
import com.ralnodor.stickermaker.textsticker.create.models.Category;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Application object that holds app-wide settings in static fields, the shared request queue and ad
 * manager, and helpers for links, reviews and storage.
 */
public class MyApplication extends Application {

    /**
     * Evaluates to "MyApplication". sendRequest uses it as the tag when the caller passes a null
     * or empty one.
     */
    public static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Assigned in onCreate, so getInstance() returns null until then.
     */
    public static MyApplication instance;
    public static int interstitialCountShow = 3;
    public static int nativeViewCount = 2;
    public static int interstitialCount = 3;
    public static boolean adsEnabled = true;
    public static boolean openAdEnabled = true;
    public static boolean debugEnabled;
    public static boolean reviewEnabled = true;
    public static String splashAds = "None";
    public static String exitAds = "None";
    public static String bannerAds = "None";
    public static String interstitialAds = "None";
    public static String nativeAds = "None";
    public static String nativeAdapterAds = "None";
    public static String appOpen = "None";
    public static String countrySelect = "None";
    public static String nativeAdsResume = "No";
    public static String nativeAdsPreLoad = "No";
    public static String quizUrl = "";
    public static String gameUrl = "";
    public static String showQG = "";
    public static String nativeAdsColor = "Yes";
    public RequestQueue requestQueue;
    public AppOpenManager appOpenManager;
    /**
     * Static, and replaced by a new list on each loadCategories call. It stays null until onCreate
     * reaches loadCategories.
     */
    public static ArrayList<Category> categories;

    public static MyApplication getInstance() {
        return MyApplication.instance;
    }

    static {
        // Runs when the class is first initialized, so sticker() and stickerOne() can be called
        // afterwards. If the library cannot be loaded, an UnsatisfiedLinkError is thrown during
        // class initialization.
        System.loadLibrary("textStickerMaker");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so whatever MultiDex installs is in place before any of the
        // initializers below.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both initializers run before instance is assigned at the next step, so getInstance()
        // still returns null while they execute.
        FirebaseInitializer.from(this).initialize();
        AppInitializer.initialize(this);
        instance = this;

        // Must be built before preloadAd, isAdReady, showInterstitial or showRewardedAd are
        // called, because they dereference it without a null check.
        appOpenManager = new AppOpenManager(MyApplication.this);

        ApiService.IBuilder builder = new ApiService.Builder<>(MyApplication.this
                , IApiClient.class);
        builder.apiKey("YOUR_TENOR_API_KEY");
        ApiClient.init(MyApplication.this, builder);
        // loadCategories already catches its own exceptions. This outer catch only prints a stack
        // trace so that onCreate still completes.
        try {
            loadCategories();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Creates (if needed) and returns the folder where stickers are saved
    public String getAppDirectory() {
        String dir;
        File path;
        // Above Q, meaning API 30 and later: the folder goes under Pictures if Pictures exists,
        // otherwise under Downloads. It is created at the shared mkdirs below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File directory = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES)));
            if (directory.exists()) {
                dir = Environment.getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_PICTURES) + File.separator + "TextStickerMaker";
                path = new File(dir);
            } else {
                dir = Environment.getExternalStoragePublicDirectory(Environment
                        .DIRECTORY_DOWNLOADS) + File.separator + "TextStickerMaker";
                path = new File(dir);
            }
        } else {
            // On Q and earlier, a folder at the storage root is tried first. It is returned at
            // once if it already exists or if mkdirs manages to create it.
            dir = Environment.getExternalStorageDirectory() + File.separator + "TextStickerMaker";
            File newFile = new File(dir);
            if (newFile.exists()) {
                return dir;
            }

            newFile.mkdirs();
            // Creation at the root failed, so the same Pictures-or-Downloads choice as for newer
            // releases is made.
            if (!newFile.exists()) {
                File directory = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)));
                if (directory.exists()) {
                    dir = Environment.getExternalStoragePublicDirectory(Environment
                            .DIRECTORY_PICTURES) + File.separator + "TextStickerMaker";
                    path = new File(dir);
                } else {
                    dir = Environment.getExternalStoragePublicDirectory(Environment
                            .DIRECTORY_DOWNLOADS) + File.separator + "TextStickerMaker";
                    path = new File(dir);
                }
            } else {
                return dir;
            }
        }
        // Creates the chosen folder and its parents. The result of mkdirs is not checked, so dir
        // is returned either way.
        path.mkdirs();
        return dir;
    }

    /**
     * Tags the request so the whole group can later be cancelled with RequestQueue.cancelAll(tag),
     * then queues it on the lazily created shared queue.
     */
    public void sendRequest(Request<?> request, String tag) {
        String TAG = tag;
        if (TextUtils.isEmpty(tag)) {
            TAG = MyApplication.TAG;
        }
        request.setTag(TAG);
        getRequestQueue().add(request);
    }

    /**
     * Empty completion target, so the result of the launched review flow is discarded.
     */
    public static void ignoreResult(Task task) { }

    /**
     * Acts only when requestReviewFlow succeeded. On failure nothing is shown and no error is
     * reported.
     */
    public static void launchReviewFlow(ReviewManager reviewManager, final Activity context, Task request) {
        if (request.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) request.getResult();
            reviewManager.launchReviewFlow(context, reviewInfo)
                    .addOnCompleteListener(task -> MyApplication.ignoreResult(task));
        }
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    // Browsers that support Custom Tabs
    public ArrayList<ResolveInfo> getBrowserActivities(Context context) {
        PackageManager pm = context.getPackageManager();
        // Lists activities that can VIEW a browsable http URI. With flags 0, the query is not
        // limited to MATCH_DEFAULT_ONLY matches.
        List<ResolveInfo> activities =
                pm.queryIntentActivities(
                        new Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .addCategory(Intent.CATEGORY_BROWSABLE)
                                .setData(Uri.fromParts("http", "", null)),
                        0);

        ArrayList<ResolveInfo> browsers = new ArrayList<>();

        for (ResolveInfo resolveInfo : activities) {
            // A package is kept only if it also resolves a service for the Custom Tabs action.
            // Query order is preserved, and openGame and openQuiz use the first entry kept.
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                browsers.add(resolveInfo);
            }
        }

        return browsers;

    }

    /**
     * Created on first use with the application context, so the queue is not tied to any activity,
     * and later calls reuse it.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * NEW_TASK is required because startActivity is called on the application rather than an
     * activity. Any exception, such as ActivityNotFoundException when no app handles the URL, is
     * logged and swallowed.
     */
    public void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    /**
     * Returns true only when the active network reports NET_CAPABILITY_VALIDATED, meaning the
     * system confirmed internet access. With no active network the capabilities come back null,
     * and the result stays false, as it does on any exception.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        boolean isAvailable = false;
        try {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                isAvailable = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isAvailable;
    }

    /**
     * Delegates to the manager created in onCreate.
     */
    public boolean isAdReady() {
        return appOpenManager.isAdAvailable();
    }

    /**
     * Category "0" is added with true and a count of 0. Categories "1" to "6" get false and the
     * number of entries in the asset folder of the same name. If a list call throws, the
     * categories added before it remain; for example, a failure on "3" leaves "0", "1" and "2".
     */
    public void loadCategories() {
        categories = new ArrayList<>();
        try {
            categories.add(new Category("0", true, 0));
            categories.add(new Category("1", false, getAssets().list("1").length));
            categories.add(new Category("2", false, getAssets().list("2").length));
            categories.add(new Category("3", false, getAssets().list("3").length));
            categories.add(new Category("4", false, getAssets().list("4").length));
            categories.add(new Category("5", false, getAssets().list("5").length));
            categories.add(new Category("6", false, getAssets().list("6").length));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the game URL in a Custom Tab in the first supporting browser. Falls back to
     * WebActivity when no browser supports Custom Tabs. Errors are only printed.
     */
    public void openGame(Activity activity) {
        String url = MyApplication.gameUrl;
        try {
            ArrayList<ResolveInfo> browsers = getBrowserActivities(activity);
            // Fallback path: WebActivity receives the URL in the "url" extra. NEW_TASK is needed
            // because the application, not the activity, starts it.
            if(browsers.size() == 0){
                Intent WebIntent = new Intent(activity, WebActivity.class);
                WebIntent.putExtra("url", url);
                WebIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(WebIntent);
            }else {
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.setToolbarColor(ContextCompat.getColor(activity,R.color.black));
                intentBuilder.setDisplayMode(0);
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                // Pins the intent to the first browser found, so the tab opens there instead of in
                // whatever app is the default for the URL.
                customTabsIntent.intent.setPackage(browsers.get(0).activityInfo.packageName);
                customTabsIntent.launchUrl(activity, Uri.parse(url));
                // Applies fade animations to the transition into the Custom Tab.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as openGame, using quizUrl.
     */
    public void openQuiz(Activity activity) {
        // quizUrl is read at call time, so a new value in the static field takes effect on the
        // next call.
        String url = MyApplication.quizUrl;
        try {
            ArrayList<ResolveInfo> browsers = getBrowserActivities(activity);
            if(browsers.size() == 0){
                Intent WebIntent = new Intent(activity, WebActivity.class);
                WebIntent.putExtra("url", url);
                WebIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(WebIntent);
            }else {
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.setToolbarColor(ContextCompat.getColor(activity,R.color.black));
                intentBuilder.setDisplayMode(0);
                CustomTabsIntent customTabsIntent = intentBuilder.build();
                customTabsIntent.intent.setPackage(browsers.get(0).activityInfo.packageName);
                customTabsIntent.launchUrl(activity, Uri.parse(url));
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void preloadAd() {
        // Delegates to the manager built in onCreate.
        appOpenManager.loadAd();
    }

    /**
     * Asks Play for review info asynchronously. When that task completes, launchReviewFlow shows
     * the review only if the request succeeded. The activity is captured and used once the task
     * finishes.
     */
    public void requestReview(Activity activity) {
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        Task request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(
                task -> MyApplication.launchReviewFlow(
                        reviewManager,
                        activity,
                        task));
    }

    /**
     * Passes the activity and callback unchanged to the manager. The manager decides when
     * onFinished runs.
     */
    public void showInterstitial(Activity activity, AdCallback callback) {
        appOpenManager.showInterstitial(activity, callback);
    }

    public void showRewardedAd(Activity activity, AdCallback callback) {
        appOpenManager.showRewarded(activity, callback);
    }

    /**
     * Implemented in the library loaded by the static initializer.
     */
    public native static String sticker();

    public native static String stickerOne();

    /**
     * Single-method callback that showInterstitial and showRewardedAd hand unchanged to
     * AppOpenManager.
     */
    public interface AdCallback {
        void onFinished();
    }
}
