/*
 * Checks the home screen's section tiles, and the pack list built from contents.json, in
 * Robolectric. setUp sets MyApplication's static flags before building HomeActivity because the
 * screen reads them when it is created. A test that wants other flags changes them and builds a
 * new activity. opened() taps a tile and returns the class name of the intent started right after.
 */
package com.ralnodor.stickermaker.textsticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.ralnodor.stickermaker.textsticker.AppHost;
import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.ads.MyApplication;
import com.ralnodor.stickermaker.textsticker.create.activity.StickerPackListActivityNew;
import com.ralnodor.stickermaker.textsticker.stickers_app.ui.UploadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;

/** The home screen's tiles and the text sticker packs. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        // With showQG "Yes", the quiz and games tiles are shown, and the quiz tile passes quizUrl
        // on as its url extra.
        MyApplication.showQG = "Yes";
        MyApplication.quizUrl = "http://127.0.0.1/quiz.html";
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private String opened(int tile) throws Exception {
        home.findViewById(tile).performClick();
        // The wait is zero, because the start is expected to have happened during the click
        // itself.
        return AppHost.nextStarted(0).getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirSections() throws Exception {
        assertEquals(StickerPackListActivityNew.class.getName(), opened(R.id.llTextSticker));
        assertEquals(com.ralnodor.stickermaker.textsticker.stickers_app.stickers.activity.MainActivity.class.getName(),
                opened(R.id.llGIFSticker));
        assertEquals(com.ralnodor.stickermaker.textsticker.stickers_app.ui.HomeActivity.class.getName(),
                opened(R.id.llSticker));
        assertEquals(UploadActivity.class.getName(), opened(R.id.llCustomSticker));
        assertEquals(View.VISIBLE, home.findViewById(R.id.llGames).getVisibility());
        home.findViewById(R.id.llQuiz).performClick();
        assertEquals(MyApplication.quizUrl, AppHost.nextStarted(0).getStringExtra("url"));
        // The up arrow is fed straight to onOptionsItemSelected and finishes the home screen.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void quizAndGamesHideWithoutShowQg() {
        // Changing the flag does nothing to the screen already built, so a new one is created to
        // see both tiles GONE.
        MyApplication.showQG = "No";
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.llQuiz).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.llGames).getVisibility());
    }

    @Test
    public void packListShowsThePacksOfContentsJson() throws Exception {
        // Before contents.json exists, the list is built empty rather than failing.
        ListView empty = Robolectric.buildActivity(StickerPackListActivityNew.class).setup().get().findViewById(R.id.packList);
        assertEquals(0, empty.getCount());
        File folder = new File(Environment.getExternalStorageDirectory(), "textStickerMaker");
        folder.mkdirs();
        // Two packs go under external storage/textStickerMaker. The second has no stickers array
        // and is still listed, and each list item is the pack's name string.
        Files.writeString(new File(folder, "contents.json").toPath(),
                "{\"sticker_packs\":[{\"name\":\"Hello\",\"stickers\":[{\"image_file\":\"1.webp\",\"emojis\":[\"☺\"]}]},{\"name\":\"Bye\"}]}");
        ListView list = Robolectric.buildActivity(StickerPackListActivityNew.class).setup().get().findViewById(R.id.packList);
        assertEquals(2, list.getCount());
        assertEquals("Hello", list.getItemAtPosition(0));
        assertEquals("Bye", list.getItemAtPosition(1));
    }
}
