/*
 * Plain fields with no checks: color stays a string as read, and size gets no unit applied here.
 */
package com.ralnodor.stickermaker.textsticker.create.models;

/**
 * One text of a sticker, as its config.json lists them.
 */
public class TextObjectNew {

    public String text;
    public String font;
    public String color;
    public float size;
}
