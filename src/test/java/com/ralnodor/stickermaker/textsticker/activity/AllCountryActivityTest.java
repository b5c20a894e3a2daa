/*
 * Drives the country picker in Robolectric and checks its two lists: the full list of every ISO
 * country sorted by name, and the top list that holds the current pick. Each test builds a fresh
 * activity, taps row views, and compares what the lists show with the selection saved in
 * CountryStorage. Together the tests show that a pick moves a country from the full list to the
 * top list and that only one pick is held at a time. They also show that closing the pick puts the
 * country back at its sorted place.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import static com.ralnodor.stickermaker.textsticker.AppHost.row;
import static com.ralnodor.stickermaker.textsticker.AppHost.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnodor.stickermaker.textsticker.AppHost;
import com.ralnodor.stickermaker.textsticker.CountryStorage;
import com.ralnodor.stickermaker.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The country picker. */
@RunWith(RobolectricTestRunner.class)
public class AllCountryActivityTest {

    /**
     * Reads the shown country name from the txt_name view of the row at the given adapter
     * position.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txt_name)).getText().toString();
    }

    /**
     * setup() runs create, start and resume, so both lists are filled before any test reads them.
     */
    private static AllCountryActivity open() {
        return Robolectric.buildActivity(AllCountryActivity.class).setup().get();
    }

    @Test
    public void listsEveryCountrySortedWithItsFlag() {
        AllCountryActivity picker = open();
        RecyclerView list = picker.findViewById(R.id.rvCountryList);
        // One row per code from Locale.getISOCountries(), so no country is dropped or doubled.
        assertEquals(Locale.getISOCountries().length, rowCount(list));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rowCount(list); i++) {
            names.add(name(list, i));
        }
        List<String> sorted = new ArrayList<>(names);
        // The names are re-sorted without regard to case, and that order must match the order on
        // screen.
        sorted.sort(String::compareToIgnoreCase);
        assertEquals(sorted, names);
        assertNotNull(((android.widget.ImageView) row(list, 0).findViewById(R.id.iv_flag)).getDrawable());
    }

    @Test
    public void pickSecondPickAndRemoval() {
        AllCountryActivity picker = open();
        RecyclerView list = picker.findViewById(R.id.rvCountryList);
        RecyclerView top = picker.findViewById(R.id.rvTopCountryList);
        int all = rowCount(list);
        // The name is read before the tap because the tap removes this row from the full list.
        String first = name(list, 5);
        row(list, 5).findViewById(R.id.lout_main).performClick();
        assertEquals(List.of(first), CountryStorage.getSelectedCountries(picker));
        assertEquals(first, name(top, 0));
        assertEquals(all - 1, rowCount(list));
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.imgDone).getVisibility());

        // With one country held, a tap on any other row is refused with the already_selected
        // toast, and storage and the top list stay as they were.
        row(list, 0).findViewById(R.id.lout_main).performClick();
        assertEquals(picker.getString(R.string.already_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(first), CountryStorage.getSelectedCountries(picker));
        assertEquals(1, rowCount(top));

        // Closing the top row empties storage and brings the country back at position 5, so the
        // full list keeps its sorted order instead of appending the country; the select_1_country
        // toast follows.
        row(top, 0).findViewById(R.id.iv_close).performClick();
        assertEquals(List.of(), CountryStorage.getSelectedCountries(picker));
        assertEquals(0, rowCount(top));
        assertEquals(all, rowCount(list));
        assertEquals(first, name(list, 5));
        assertEquals(picker.getString(R.string.select_1_country), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reopeningShowsTheSavedPickOnTop() {
        // A lowercase saved name still shows as France on top, so the saved value is matched to
        // the list without regard to case, and that country is left out of the full list.
        CountryStorage.saveSelectedCountries(AppHost.app(), List.of("france"));
        AllCountryActivity picker = open();
        RecyclerView top = picker.findViewById(R.id.rvTopCountryList);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(List.of("France"), List.of(name(top, 0)));
        assertEquals(Locale.getISOCountries().length - 1, rowCount(picker.findViewById(R.id.rvCountryList)));
    }

    @Test
    public void doneOpensTheLanguageScreen() throws Exception {
        AllCountryActivity picker = open();
        // Done works with no pick held: it starts LanguageActivity and finishes the picker.
        picker.findViewById(R.id.imgDone).performClick();
        assertEquals(LanguageActivity.class, AppHost.next().getClass());
        assertTrue(picker.isFinishing());
    }
}
