/*
 * Serves as the home menu: it wires the screen's buttons, asks for storage or media-image
 * permission, and shows native ads in flAdPlaceHolder. Navigation clicks for start, games, quiz
 * and language hand their target to AdManager's interstitial call as a callback, while rate,
 * share, more, settings and feedback act at once. A back press either opens an exit bottom sheet
 * with its own native ad or closes the task, depending on MyApplication.exitAds. The static
 * MyApplication flags are shared state: reviewEnabled is set false before screen ads and true
 * before the exit-sheet ad, and debugEnabled is set on back press.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralnodor.stickermaker.textsticker.AdManager;
import com.ralnodor.stickermaker.textsticker.AppInitializer;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    public CardView startCard;
    public RelativeLayout moreButton, quizLayout, gamesLayout;
    public ImageView rateButton, shareButton, settingButton, feedbackButton, languageButton;
    public LinearLayout quizGridView;

    /**
     * Filled in onCreate according to the API level, before hasPermissions and requestPermissions
     * use it; it is null until then.
     */
    public String[] permissions;

    /**
     * Returns true when context or permissions is null, or when the array is empty. Otherwise it
     * returns false at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Opens an email app through a mailto URI whose subject and body are built from the app name,
     * the installed version name, the OS release and the default locale's display language; each
     * piece goes through Uri.encode so that spaces and line breaks survive in the query. Any
     * failure, such as a missing package entry or no app able to handle the intent, is caught and
     * only logged.
     */
    public void sendFeedback() {
        try {
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

            // ACTION_SENDTO with a mailto URI limits the handlers to apps that accept email
            // addresses.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse(("mailto:"
                    + Uri.encode("feedback@mail.example") + "?subject="
                    + Uri.encode("Feedback : " + getResources().getString(R.string.app_name) + " App") + "&body="
                    + Uri.encode("Give Your Valuable Feedback \n\n\n\n Version : " + versionName + "\n Android OS : " + Build.VERSION.RELEASE
                    + "\n Language: " + Locale.getDefault().getDisplayLanguage())).replaceAll("\\n",
                    "\n")));
            startActivity(emailIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, because every lookup here assumes the activity_main views
     * exist; onCreate calls it last.
     */
    public final void initViews() {
        startCard = findViewById(R.id.cardStart);
        rateButton = findViewById(R.id.imgRate);
        shareButton = findViewById(R.id.imgShare);
        moreButton = findViewById(R.id.imgMore);
        settingButton = findViewById(R.id.imgSetting);
        feedbackButton = findViewById(R.id.imgFeedBack);
        languageButton = findViewById(R.id.imgLanguage);
        quizLayout = findViewById(R.id.llQuiz);
        gamesLayout = findViewById(R.id.llGames);
        quizGridView = findViewById(R.id.llQGView);
        startCard.setOnClickListener(this::onStartClick);
        settingButton.setOnClickListener(this::onSettingClick);
        rateButton.setOnClickListener(this::onRateClick);
        shareButton.setOnClickListener(this::onShareClick);
        moreButton.setOnClickListener(this::onMoreClick);
        languageButton.setOnClickListener(this::onLanguageClick);
        gamesLayout.setOnClickListener(this::onGamesClick);
        quizLayout.setOnClickListener(this::onQuizClick);
        feedbackButton.setOnClickListener(this::onFeedbackClick);

        // With "No" the screen's native ad loads once here. With "Yes" it is left to onResume,
        // which also runs after the first onCreate, so in either mode the ad appears on first
        // show.
        if (MyApplication.nativeAdsResume.equalsIgnoreCase("No")) {
            showNative();
        }


        // showQG alone decides whether the llQGView block is visible. "Yes" shows it, and any
        // other value hides it.
        if (MyApplication.showQG.equalsIgnoreCase("Yes")) {
            quizGridView.setVisibility(View.VISIBLE);
        } else {
            quizGridView.setVisibility(View.GONE);
        }

        // Registered with this activity as the lifecycle owner, so the callback is active only
        // while the activity is at least started and is removed when it is destroyed; because it
        // is enabled, it replaces the default back action of finishing the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MyApplication.debugEnabled = true;
                // The match ignores case. Any other value skips the exit sheet, and finishAffinity
                // closes this activity and every activity below it in the task that shares its
                // affinity.
                if (MyApplication.exitAds.equalsIgnoreCase("Google")) {
                    showExitDialog();
                } else {
                    finishAffinity();
                }
            }
        });

    }

    public final void openHome() {
        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
        startActivity(intent);
    }

    public final void onStartClick(View v) {

        // The target is passed as a method reference, so HomeActivity opens only if AdManager
        // calls it back.
        AdManager.getInstance().showInterstitial(MainActivity.this, this::openHome);

    }

    public final void onGamesClick(View v) {
        AdManager.getInstance().showInterstitial(MainActivity.this, this::openGames);
    }

    public final void openQuiz() {
        MyApplication.getInstance().openQuiz(MainActivity.this);
    }

    public final void onQuizClick(View v) {
        AdManager.getInstance().showInterstitial(MainActivity.this, this::openQuiz);
    }

    public final void onFeedbackClick(View v) {
        sendFeedback();
    }

    /**
     * Dispatches on the row index tapped in onSettingClick's dialog; an index outside 0 to 4
     * matches no case and does nothing.
     */
    public final void onMenuItemClick(DialogInterface dialogInterface, int index) {
        switch (index) {
            case 0: {
                openRateLink();
                break;
            }
            case 1: {
                shareApp();
                break;
            }
            case 2: {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                break;
            }
            case 3: {
                sendFeedback();
                break;
            }
            case 4: {
                try {
                    Intent openPrivacyPolicy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/AnimatedStickerMaker/PrivacyPolicy.html"));
                    startActivity(openPrivacyPolicy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public final void onSettingClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getResources().getString(R.string.app_name));
        // The order of this array fixes the indexes that onMenuItemClick receives: 0 rate, 1
        // share, 2 more apps, 3 feedback, 4 privacy policy. For example, tapping the third row
        // arrives as index 2 and opens the developer store page.
        final CharSequence[] items = new CharSequence[]{getString(R.string.rate_now), getString(R.string.share_app), getString(R.string.more_apps), getString(R.string.feedback), getString(R.string.privacy_policy)};
        builder.setItems(items, (dialog, index) -> onMenuItemClick(dialog, index));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public final void onRateClick(View v) {
        openRateLink();
    }

    public final void onShareClick(View v) {
        shareApp();
    }

    /**
     * An ActivityNotFoundException leads to a second attempt, and a failure there is only logged.
     */
    public final void onMoreClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    public final void openLanguage() {
        Intent intent = new Intent(this, LanguageActivity.class);
        startActivity(intent);
    }

    public final void onLanguageClick(View v) {
        AdManager.getInstance().showInterstitial(MainActivity.this, this::openLanguage);

    }

    public final void openGames() {
        MyApplication.getInstance().openGame(MainActivity.this);

    }

    /**
     * Both exit views end the same way: the sheet is cancelled first so it is dismissed, then
     * finishAffinity closes the task's activities.
     */
    public final void onExitLayoutClick(BottomSheetDialog dialog, View v) {
        dialog.cancel();
        finishAffinity();
    }

    public final void onExitButtonClick(BottomSheetDialog dialog, View v) {
        dialog.cancel();
        finishAffinity();
    }

    /**
     * Builds the store details URL from this app's package name, so it follows the applicationId
     * without edits. The first intent adds NEW_TASK, MULTIPLE_TASK and CLEAR_TOP; if no activity
     * resolves it, a plain intent for the same URL is tried, and a second failure is only logged.
     */
    public final void openRateLink() {
        try {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Shares the launcher icon as a PNG, along with a text line carrying the store link. The icon
     * is written to a fixed file name in the external cache directory, so each share overwrites
     * the previous file, and the finally block closes the stream even when compress or flush
     * throws. The file is then exposed through FileProvider under the authority packageName +
     * ".provider", which has to match a FileProvider authority the app declares, or getUriForFile
     * throws; that and any I/O failure land in the catch and are only logged.
     */
    public void shareApp() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        File share = new File(getExternalCacheDir() + "/" + "text_to_sticker" + ".png");
        OutputStream out;
        try {
            out = new FileOutputStream(share);
            try {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }

            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setType("image/*");
            intentShare.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            intentShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + "\n\n" + getString(R.string.download_url) + ": https://play.google.com/store/apps/details?id=" + getPackageName());
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", share);
            intentShare.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intentShare, "Share Image using"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the exit bottom sheet with its own native ad, and outside taps do not dismiss it. The
     * container parent is made transparent after setContentView, which removes the sheet's default
     * background so only dialog_exit's own drawing shows; getParent returns the container only
     * once the view has been set as content.
     */
    public void showExitDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        dialog.setContentView(dialogView);
        // make the dialog persist on touch outside
        dialog.setCanceledOnTouchOutside(false);
        View parent = (View) dialogView.getParent();
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        dialog.show();
        LinearLayout exit = dialogView.findViewById(R.id.llExit);
        TextView btnexit = dialogView.findViewById(R.id.btnExit);
        // Set to true just before this sheet's ad request, while every screen's showNative sets it
        // to false before its own.
        MyApplication.reviewEnabled = true;
        FrameLayout frameLayout1 = dialogView.findViewById(R.id.flAdPlaceHolder);
        AdManager.getInstance().showNativeAd(MainActivity.this, frameLayout1, "Yes");

        exit.setOnClickListener(v -> onExitLayoutClick(dialog, v));
        btnexit.setOnClickListener(v -> onExitButtonClick(dialog, v));


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Builds a VmPolicy with no detections or penalties and installs it process-wide,
        // replacing whatever VM policy was active before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        AppInitializer.initialize(this);


        final ActionBar abb = getSupportActionBar();
        if (abb != null) {
            abb.hide();
        }

        // S_V2 is API 32, so API 33 and newer ask for READ_MEDIA_IMAGES alone, while API 32 and
        // older ask for both external-storage permissions; on API 34, for example, the array holds
        // one entry.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        // Asks only when at least one permission is missing. The request is asynchronous, so
        // initViews runs right away without waiting for the answer, which comes back in
        // onRequestPermissionsResult under code 101.
        if (!hasPermissions(MainActivity.this, permissions)) {
            ActivityCompat.requestPermissions(MainActivity.this, permissions,
                    101);

        }
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Handles only request code 101, the one sent from onCreate; grantResults is empty when
        // the request was interrupted, which the length check guards against.
        switch (requestCode) {
            case 101: {
                if (grantResults.length > 0) {
                    int writePermissionGranted = grantResults[0];
                }
                break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // With "Yes" the native ad is reloaded on every resume, including the first one right
        // after onCreate.
        if (MyApplication.nativeAdsResume.equalsIgnoreCase("Yes")) {
            showNative();
        }

    }

    /**
     * Clears the shared reviewEnabled flag and loads a native ad into this screen's
     * flAdPlaceHolder, passing "Fix" as the third argument where the other screens pass "No".
     */
    public void showNative() {
        MyApplication.reviewEnabled = false;
        FrameLayout frameLayout;
        frameLayout = findViewById(R.id.flAdPlaceHolder);
        AdManager.getInstance().showNativeAd(MainActivity.this, frameLayout, "Fix");
    }

}
