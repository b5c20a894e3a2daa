/*
 * Builds the full country list from the ISO codes the JDK knows. The user's picks are stored as a
 * JSON array of names under one key of the "countries" preferences file. saveSelectedCountries
 * writes that array and getSelectedCountries reads it back; null comes back only when the key was
 * never written, so callers can tell a first run from an empty pick.
 */
package com.ralnodor.stickermaker.textsticker;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnodor.stickermaker.textsticker.model.CountryModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The list of all countries, and the names of the countries the user picked, saved as a JSON
 * array in SharedPreferences.
 */
public class CountryStorage {

    public static final String KEY_SELECTED = "selectedCountries";

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("countries", Context.MODE_PRIVATE);
    }

    /**
     * Every country by its English name, each with the flag placeholder, in no particular order.
     */
    public static List<CountryModel> getCountries(Context context) {
        List<CountryModel> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            // A Locale with an empty language and only the country code gives the region's English
            // name; for example "FR" yields "France". That name is what gets saved and compared.
            countries.add(new CountryModel(new Locale("", code).getDisplayCountry(Locale.ENGLISH),
                    context.getDrawable(R.drawable.ic_flag)));
        }
        return countries;
    }

    /**
     * The saved names, or null when nothing was ever saved.
     */
    public static List<String> getSelectedCountries(Context context) {
        String saved = preferences(context).getString(KEY_SELECTED, null);
        if (saved == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        // A malformed saved value is only logged. The result then holds the names parsed before
        // the error, possibly none, and is never null.
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                names.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * Gives the same result as getSelectedCountries, including null when nothing was saved.
     */
    public static List<String> getSavedCountries(Context context) {
        return getSelectedCountries(context);
    }

    public static void saveSelectedCountries(Context context, List<String> names) {
        // The whole list replaces the earlier one; apply writes to disk in the background.
        preferences(context).edit().putString(KEY_SELECTED, new JSONArray(names).toString()).apply();
    }
}
