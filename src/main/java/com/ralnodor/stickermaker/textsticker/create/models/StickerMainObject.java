/*
 * Mirrors the file's shape field by field and keeps its snake_case key. Both lists are created
 * empty, so a newly built object never holds a null list.
 */
package com.ralnodor.stickermaker.textsticker.create.models;

import java.util.ArrayList;
import java.util.List;

/**
 * What contents.json holds: the sticker packs.
 */
public class StickerMainObject {

    public List<StickerPack> sticker_packs = new ArrayList<>();

    public static class StickerPack {
        public String name;
        public List<Sticker> stickers = new ArrayList<>();
    }
}
