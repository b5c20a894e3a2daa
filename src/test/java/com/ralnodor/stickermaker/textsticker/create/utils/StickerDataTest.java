/*
 * Checks StickerPacksReader, Sticker's Parcel support and StickerUtils.trapToRect in Robolectric.
 * write() puts JSON files under the textStickerMaker folder of external storage and creates parent
 * folders. That folder is where the reader finds contents.json and each sticker folder's
 * config.json.
 */
package com.ralnodor.stickermaker.textsticker.create.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.Environment;
import android.os.Parcel;

import com.ralnodor.stickermaker.textsticker.AppHost;
import com.ralnodor.stickermaker.textsticker.create.models.Sticker;
import com.ralnodor.stickermaker.textsticker.create.models.TextObjectNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The sticker data. */
@RunWith(RobolectricTestRunner.class)
public class StickerDataTest {

    private static File write(String path, String json) throws IOException {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "textStickerMaker"), path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), json);
        return file;
    }

    @Test
    public void stickerPacksFromAnEmptyOrMissingFile() throws Exception {
        // A missing contents.json throws IOException, but an empty one gives an empty pack list
        // rather than an error.
        assertThrows(IOException.class, () -> StickerPacksReader.readStickerPacks(AppHost.app()));
        write("contents.json", "");
        assertTrue(StickerPacksReader.readStickerPacks(AppHost.app()).sticker_packs.isEmpty());
    }

    @Test
    public void aLetterStraddlingABufferEndReadsBackWholeInPacksAndConfigs() throws Exception {
        String prefix = "{\"sticker_packs\":[{\"name\":\"";
        // The 'a' padding makes prefix plus padding exactly 1023 ASCII bytes, so the two-byte é
        // fills bytes 1023 and 1024 and crosses the 1024 mark. The emoji and Arabic letters after
        // it are multi-byte too, and all must come back unchanged.
        String name = "a".repeat(1023 - prefix.length()) + "é🎉عربي";
        write("contents.json", prefix + name + "\"}]}");
        assertEquals(name, StickerPacksReader.readStickerPacks(AppHost.app()).sticker_packs.get(0).name);

        prefix = "[{\"text\":\"";
        String text = "a".repeat(1023 - prefix.length()) + "é🎉عربي";
        write("pack1/sticker1/config.json", prefix + text + "\"}]");
        assertEquals(text, StickerPacksReader.readStickerTextObjects(AppHost.app(), "pack1/sticker1").get(0).text);
    }

    @Test
    public void textObjectsOfAStickerFolder() throws Exception {
        // The second object gives only text, so the other fields may be left out. The size 24
        // reads back as 24f.
        write("pack1/sticker1/config.json", "[{\"text\":\"Hi\",\"font\":\"Serif\",\"color\":\"#FF0000\",\"size\":24},{\"text\":\"there\"}]");
        ArrayList<TextObjectNew> texts = StickerPacksReader.readStickerTextObjects(AppHost.app(), "pack1/sticker1");
        assertEquals(2, texts.size());
        assertEquals("Hi", texts.get(0).text);
        assertEquals(24f, texts.get(0).size, 0f);
        assertEquals("there", texts.get(1).text);
    }

    @Test
    public void stickerRoundTripsThroughAParcel() {
        Sticker sticker = new Sticker("01.webp", List.of("☺", "🎉"));
        sticker.setSize(1234);
        Parcel parcel = Parcel.obtain();
        sticker.writeToParcel(parcel, 0);
        // The parcel is rewound to 0 before reading; otherwise createFromParcel would start at the
        // end of what was written.
        parcel.setDataPosition(0);
        Sticker copy = Sticker.CREATOR.createFromParcel(parcel);
        assertEquals("01.webp", copy.getImageFileName());
        assertEquals(List.of("☺", "🎉"), copy.getEmojis());
        assertEquals(1234, copy.getSize());
    }

    @Test
    public void trapToRectBoundsTheRoundedPointsAndSkipsAnOddValue() {
        // Seven values form three x,y pairs, and the trailing 9 is skipped. Rounded to one
        // decimal, the points are (1.3,5), (3,0.5) and (2,2), which gives left 1.3, top 0.5, right
        // 3 and bottom 5.
        RectF rect = StickerUtils.trapToRect(new float[]{1.26f, 5f, 3f, 0.54f, 2f, 2f, 9f});
        assertEquals(new RectF(1.3f, 0.5f, 3f, 5f), rect);
    }
}
