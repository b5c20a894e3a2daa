/*
 * Sets the JVM default locale and rewrites the configuration of this context's resources in place.
 * Later string lookups through those resources then use the new language.
 */
package com.ralnodor.stickermaker.textsticker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language to the app: the default locale and the given context's resources.
 */
public class LocaleUpdater {

    public static void updateLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
