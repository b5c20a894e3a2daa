/*
 * The counterpart of CountryListener for the selected row, with the same position, country and
 * flag arguments.
 */
package com.ralnodor.stickermaker.textsticker.model;

/**
 * Told when a selected country is removed from the top row.
 */
public interface CountrySelectListener {
    void onUnCheckCountry(int position, CountryModel countryModel, boolean checked);
}
