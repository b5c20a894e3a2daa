/*
 * Opens the URL passed in the launching intent inside a full-screen WebView, with JavaScript, DOM
 * storage and cookies enabled. PageLoadClient shows the progress bar while a page loads and hides
 * it when loading ends. Back moves through the WebView's history, and when there is none it asks
 * before closing the screen and destroying the WebView.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ralnodor.stickermaker.textsticker.R;

public class WebActivity extends AppCompatActivity {


    public WebView webView;
    public ProgressBar progressBar;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);


        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Hides the status bar while the page is on screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a "url" extra, because getExtras returns null when an
        // intent has no extras at all.
        url = extras.getString("url");

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        webView.setSoundEffectsEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        CookieManager.getInstance().setAcceptCookie(true);

        // An alpha of 1 out of 255 leaves the background almost fully transparent black.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // Third-party cookies must be enabled per WebView, so the call takes this instance.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // HTTP subresources load on HTTPS pages.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Keeps pages loaded from file URLs from reading other files or other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        WebView.setWebContentsDebuggingEnabled(false);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new PageLoadClient());

        loadInitialPage();
    }

    public void loadInitialPage() {
        loadPage(url);
    }

    public final void loadPage(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Goes back only when the WebView has focus and has history. Otherwise it shows a confirmation
     * dialog that cannot be cancelled by tapping outside it.
     */
    @Override
    public void onBackPressed() {
        // if your webview can go back it will go back
        if (webView.isFocused() && webView.canGoBack())
            webView.goBack();
        else {
            // Ask the user if they want to quit
            AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
            builder.setTitle("Confirm Exit..!!");
            builder.setIcon(R.drawable.ic_baseline_exit_to_app_24);
            builder.setMessage("Do You Want To Exit This Game?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialogInterface, i) -> closeWebView(dialogInterface, i))
                    .setNegativeButton("Continue", (dialogInterface, i) -> cancelDialog(dialogInterface, i));
            // Create the alert box
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Stops loading and destroys the WebView before finish, so the page's scripts and media do not
     * keep running after the user confirms exit.
     */
    public final void closeWebView(DialogInterface dialogInterface, int i) {
        webView.stopLoading();
        webView.destroy();
        webView.removeAllViews();
        finish();
    }

    /**
     * Cancelling only dismisses the dialog, so the page stays open where it was.
     */
    public static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Declared as an inner class so that it can reach the activity's progressBar field.
     */
    public class PageLoadClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

}
