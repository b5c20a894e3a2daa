/*
 * Checks the language screen in Robolectric: which row is marked, what a pick saves and applies,
 * and that a saved code is applied when the app starts again. The screen and PreferenceStore share
 * the keys AppLanguage and AppLanguageCode. A pick also changes the JVM's default Locale, so
 * tearDown puts back the locale held when the test object was made. This keeps later tests from
 * running in the picked language.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import static com.ralnodor.stickermaker.textsticker.AppHost.row;
import static com.ralnodor.stickermaker.textsticker.AppHost.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnodor.stickermaker.textsticker.AppHost;
import com.ralnodor.stickermaker.textsticker.PreferenceStore;
import com.ralnodor.stickermaker.textsticker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The language screen and the saved language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /**
     * Captured when the test instance is built, before any pick changes the default.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(before);
    }

    /** The titles of the rows that have the marked background. */
    private static List<String> marked(LanguageActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rvLanguageList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rowCount(list); i++) {
            // A row counts as marked when its llMain background was inflated from btn_main_color,
            // as read from Robolectric's shadow of the drawable.
            if (shadowOf(row(list, i).findViewById(R.id.llMain).getBackground()).getCreatedFromResId()
                    == R.drawable.btn_main_color) {
                titles.add(((TextView) row(list, i).findViewById(R.id.txtName)).getText().toString());
            }
        }
        return titles;
    }

    private static LanguageActivity open() {
        return Robolectric.buildActivity(LanguageActivity.class).setup().get();
    }

    @Test
    public void marksTheSavedLanguageOrElseTheDevices() {
        LanguageActivity screen = open();
        // There are 14 rows. With nothing saved, English is marked, following the en-US device
        // locale that Robolectric uses by default.
        assertEquals(14, rowCount(screen.findViewById(R.id.rvLanguageList)));
        assertEquals(List.of("English"), marked(screen));
        new PreferenceStore(AppHost.app()).putString("AppLanguage", "French");
        new PreferenceStore(AppHost.app()).putString("AppLanguageCode", "fr");
        // With French saved, the row titled in that language's own name, français, is marked on a
        // newly opened screen.
        assertEquals(List.of("français"), marked(open()));
    }

    @Test
    public void pickSavesAndAppliesTheLanguage() throws Exception {
        LanguageActivity screen = open();
        // Row 3 is German. The tap saves its name and code, sets both the default Locale and the
        // resource configuration to de, and restarts MainActivity with FLAG_ACTIVITY_CLEAR_TASK
        // while finishing this screen.
        row(screen.findViewById(R.id.rvLanguageList), 3).performClick();
        PreferenceStore prefs = new PreferenceStore(AppHost.app());
        assertEquals("German", prefs.getString("AppLanguage"));
        assertEquals("de", prefs.getString("AppLanguageCode"));
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent main = AppHost.nextStarted(0);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savedLanguageIsAppliedOnANewStart() {
        // Only the code is saved, and the splash launched next must bring both the default Locale
        // and its own resources to es.
        new PreferenceStore(AppHost.app()).putString("AppLanguageCode", "es");
        // The splash screen applies it through AppInitializer.
        android.app.Activity splash = AppHost.launch();
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("es", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void doneOpensMainAndUpGoesBack() throws Exception {
        LanguageActivity screen = open();
        // Done opens MainActivity. The up arrow, passed straight to onOptionsItemSelected,
        // finishes a freshly opened screen.
        screen.findViewById(R.id.imgDone).performClick();
        assertEquals(MainActivity.class, AppHost.next().getClass());
        screen = open();
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
