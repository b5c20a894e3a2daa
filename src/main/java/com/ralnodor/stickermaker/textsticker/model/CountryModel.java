/*
 * Holds a country's English display name and the drawable shown beside it;
 * CountryStorage.getCountries gives every country the same flag drawable.
 */
package com.ralnodor.stickermaker.textsticker.model;

import android.graphics.drawable.Drawable;

public class CountryModel {

    public String countryName;
    public Drawable image;

    public CountryModel(String countryName, Drawable image) {
        this.countryName = countryName;
        this.image = image;
    }

    public String getCountryName() {
        return countryName;
    }

    public Drawable getImage() {
        return image;
    }
}
