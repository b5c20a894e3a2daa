/*
 * Reads the saved language code and, when there is one, passes a Locale built from it to
 * LocaleUpdater.
 */
package com.ralnodor.stickermaker.textsticker;

import android.content.Context;

import java.util.Locale;

/**
 * Run at the app's start, on the splash and on the main screen: applies the language last saved
 * by LanguageActivity, if any.
 */
public class AppInitializer {

    public static void initialize(Context context) {
        String code = new PreferenceStore(context).getString("AppLanguageCode");
        // On a first run nothing is saved, so the device language stays in effect.
        if (!code.isEmpty()) {
            LocaleUpdater.updateLocale(context, new Locale(code));
        }
    }
}
