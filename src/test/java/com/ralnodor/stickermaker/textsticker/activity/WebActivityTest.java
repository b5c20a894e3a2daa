/*
 * Checks WebActivity and MyApplication's ways of opening pages, in Robolectric. open() starts
 * WebActivity with PAGE as its url extra. addBrowser() registers fake packages with Robolectric's
 * package manager so MyApplication's browser lookup has something to find. The tests show that a
 * page goes to the first browser offering the Custom Tabs service when one exists, and to
 * WebActivity otherwise.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.ralnodor.stickermaker.textsticker.AppHost;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The web page and the links to it. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String PAGE = "http://127.0.0.1/game.html";

    /**
     * Built through setup(), so the WebView has already loaded the url extra before the test
     * looks.
     */
    private static WebActivity open() {
        Intent intent = new Intent(AppHost.app(), WebActivity.class).putExtra("url", PAGE);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** A browser, with or without the Custom Tabs service. */
    private static void addBrowser(String packageName, boolean customTabs) {
        // The browser resolves a VIEW, BROWSABLE intent on a bare http URI. With customTabs set,
        // it also offers a service for the CustomTabsService action limited to its own package,
        // which is what marks it as supporting Custom Tabs here.
        ShadowPackageManager packages = shadowOf(AppHost.app().getPackageManager());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = packageName;
        browser.activityInfo.name = packageName + ".Browser";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)), browser);
        if (customTabs) {
            ResolveInfo service = new ResolveInfo();
            service.serviceInfo = new android.content.pm.ServiceInfo();
            service.serviceInfo.packageName = packageName;
            service.serviceInfo.name = packageName + ".CustomTabs";
            packages.addResolveInfoForIntent(new Intent("android.support.customtabs.action.CustomTabsService")
                    .setPackage(packageName), service);
        }
    }

    @Test
    public void loadsItsUrlWithTheProgressBarWhileLoading() {
        WebActivity web = open();
        WebView view = web.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
        View progress = web.findViewById(R.id.progressBar);
        // The registered WebViewClient is called directly: onPageStarted shows the progress bar
        // and onPageFinished hides it.
        shadowOf(view).getWebViewClient().onPageStarted(view, PAGE, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(view).getWebViewClient().onPageFinished(view, PAGE);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void backAsksBeforeClosing() {
        WebActivity web = open();
        // Back asks with a "Confirm Exit..!!" dialog: the negative button keeps the screen and the
        // positive one finishes it. The looper is idled after each click so the button's work has
        // run before the check.
        web.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm Exit..!!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertFalse(web.isFinishing());
        web.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void gamePageOpensInWebActivityWithoutCustomTabs() throws Exception {
        MyApplication.gameUrl = PAGE;
        // With only a browser lacking the service, openGame falls back to WebActivity with gameUrl
        // as the url extra.
        addBrowser("org.plain.browser", false);
        Activity activity = open();
        MyApplication.getInstance().openGame(activity);
        Intent intent = AppHost.nextStarted(0);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PAGE, intent.getStringExtra("url"));
    }

    @Test
    public void gameAndQuizPagesOpenInTheFirstCustomTabsBrowser() throws Exception {
        MyApplication.gameUrl = PAGE;
        MyApplication.quizUrl = "http://127.0.0.1/quiz.html";
        addBrowser("org.plain.browser", false);
        addBrowser("org.tabs.browser", true);
        Activity activity = open();
        // Of the two browsers, getBrowserActivities counts only the one with the Custom Tabs
        // service.
        assertEquals(1, MyApplication.getInstance().getBrowserActivities(activity).size());
        MyApplication.getInstance().openGame(activity);
        Intent tab = AppHost.nextStarted(0);
        // The tab intent targets that package, carries the page as its data and has the session
        // extra that CustomTabsIntent sets; openQuiz takes the same path with quizUrl.
        assertEquals("org.tabs.browser", tab.getPackage());
        assertEquals(PAGE, tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        MyApplication.getInstance().openQuiz(activity);
        assertEquals(MyApplication.quizUrl, AppHost.nextStarted(0).getDataString());
    }

    @Test
    public void openUrlStartsAViewIntent() throws Exception {
        // openUrl is called without an activity and starts a VIEW intent on the given address.
        MyApplication.getInstance().openUrl(PAGE);
        Intent view = AppHost.nextStarted(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PAGE, view.getDataString());
    }
}
