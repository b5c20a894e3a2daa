/*
 * Wraps the "settings" preferences file with plain string get and put; AppInitializer reads the
 * language code through it.
 */
package com.ralnodor.stickermaker.textsticker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, such as the chosen language ("AppLanguage", "AppLanguageCode").
 */
public class PreferenceStore {

    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never saved.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, while the in-memory value is already visible to
        // the next getString.
        preferences.edit().putString(key, value).apply();
    }
}
