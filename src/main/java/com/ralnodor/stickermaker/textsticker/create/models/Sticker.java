/*
 * Holds one sticker's image file name, emoji list and size. It can be written to a Parcel and
 * rebuilt from one, so it can travel in Intents or Bundles.
 */
package com.ralnodor.stickermaker.textsticker.create.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sticker implements Parcelable
{
    public List<String> emojis;
    public String image_file;
    public long size;

    public Sticker() {
    }

    /**
     * Leaves size at its default of 0.
     */
    public Sticker(String image_file, List<String> list) {
        this.image_file = image_file;
        this.emojis = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getEmojis() {
        return this.emojis;
    }

    public String getImageFileName() {
        return this.image_file;
    }

    public long getSize() {
        return this.size;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: string, string list, long.
     * Changing one order without the other misreads every later field. A null emoji list is
     * written as -1 and read back as null.
     */
    private Sticker(Parcel parcel) {
        this.image_file = parcel.readString();
        this.emojis = parcel.createStringArrayList();
        this.size = parcel.readLong();
    }

    public void setEmojis(List<String> list) {
        this.emojis = list;
    }

    public void setImageFileName(String image_file) {
        this.image_file = image_file;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.image_file);
        dest.writeStringList(this.emojis);
        dest.writeLong(this.size);
    }

    /**
     * Required by Parcelable to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Sticker> CREATOR;

    static {
        CREATOR = new Creator<Sticker>() {
            public Sticker createFromParcel(final Parcel parcel) {
                return new Sticker(parcel);
            }

            public Sticker[] newArray(final int n) {
                return new Sticker[n];
            }
        };
    }
}
