/*
 * Reads contents.json once in onCreate through StickerPacksReader and collects each pack's name in
 * file order. The names are bound to a one-line-per-item list, and the empty view appears when no
 * name was read.
 */
package com.ralnodor.stickermaker.textsticker.create.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnodor.stickermaker.textsticker.R;
import com.ralnodor.stickermaker.textsticker.create.models.StickerMainObject;
import com.ralnodor.stickermaker.textsticker.create.utils.StickerPacksReader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists, by name, the text sticker packs that contents.json holds. A missing file shows an empty
 * list.
 */
public class StickerPackListActivityNew extends AppCompatActivity {

    /**
     * Filled only in onCreate; a recreated screen is a new instance and reads the file again.
     */
    public ArrayList<String> packNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_list);
        // A read failure is only logged: packNames stays empty and the empty view shows, instead
        // of the screen failing.
        try {
            for (StickerMainObject.StickerPack pack : StickerPacksReader.readStickerPacks(this).sticker_packs) {
                packNames.add(pack.name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ListView packList = findViewById(R.id.packList);
        packList.setEmptyView(findViewById(R.id.emptyView));
        // The adapter wraps packNames itself, so names added to the field later would appear only
        // after the adapter is notified.
        packList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, packNames));
    }
}
