/*
 * Loads sticker data stored as JSON under a "textStickerMaker" folder at the root of external
 * storage. Each method reads the whole file into memory, decodes it as UTF-8 and maps it with
 * Gson. readStickerPacks reads contents.json into a StickerMainObject. readStickerTextObjects
 * reads config.json from one sticker subfolder into a list of TextObjectNew.
 */
package com.ralnodor.stickermaker.textsticker.create.utils;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnodor.stickermaker.textsticker.create.models.StickerMainObject;
import com.ralnodor.stickermaker.textsticker.create.models.TextObjectNew;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class StickerPacksReader {

    public static StickerMainObject readStickerPacks(Context context) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "textStickerMaker");
        String filename = "contents.json";
        File contentsFile = new File(file, filename);
        // A missing file throws FileNotFoundException, an IOException that propagates to the
        // caller.
        FileInputStream stream = new FileInputStream(contentsFile);
        ByteArrayOutputStream strContent = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        try {
            // Copies 1024-byte chunks until read returns -1. The finally block closes the stream
            // even when a read fails.
            while ((read = stream.read(buffer)) != -1) {
                strContent.write(buffer, 0, read);
            }
        } finally {
            stream.close();
        }
        String json = strContent.toString("UTF-8");
        StickerMainObject response;
        // Gson would return null for empty input, so an empty file yields a default
        // StickerMainObject instead.
        if(json.isEmpty()){
            response = new StickerMainObject();
        }else {
             response = new Gson().fromJson(json, StickerMainObject.class);
        }
        return response;
    }

    public static ArrayList<TextObjectNew> readStickerTextObjects(Context context, String stickerFolderPath) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "textStickerMaker");
        String filename = "config.json";
        // The config file sits at textStickerMaker/<stickerFolderPath>/config.json.
        File configFile = new File(new File(file, stickerFolderPath), filename);
        FileInputStream stream = new FileInputStream(configFile);
        ByteArrayOutputStream strContent = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        try {
            while ((read = stream.read(buffer)) != -1) {
                strContent.write(buffer, 0, read);
            }
        } finally {
            stream.close();
        }
        String json = strContent.toString("UTF-8");
        // The TypeToken carries the generic element type, so Gson builds TextObjectNew elements
        // rather than maps. An empty file gives null here.
        return new Gson().fromJson(json, new TypeToken<ArrayList<TextObjectNew>>() {
        }.getType());
    }

}
