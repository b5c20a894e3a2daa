/*
 * Hands the screen the tapped row's position, its country and the checked flag.
 */
package com.ralnodor.stickermaker.textsticker.model;

/**
 * Told when a country of the full list is tapped.
 */
public interface CountryListener {
    void onCheckCountry(int position, CountryModel countryModel, boolean checked);
}
