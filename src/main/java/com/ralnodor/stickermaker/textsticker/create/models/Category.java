/*
 * A plain mutable holder; nothing here keeps count in step with what the folder holds, so whoever
 * builds it must set it.
 */
package com.ralnodor.stickermaker.textsticker.create.models;

/**
 * A sticker category: its name (the asset folder), whether it is selected, and how many entries
 * it holds.
 */
public class Category {

    public String name;
    public boolean selected;
    public int count;

    public Category(String name, boolean selected, int count) {
        this.name = name;
        this.selected = selected;
        this.count = count;
    }
}
