package com.ralnodor.stickermaker.textsticker.model;

public class LanguageModel {

    public String code;
    /** The English name, which is what gets saved. */
    public String name;
    /** The name in the language itself, which is what the list shows. */
    public String title;
    public boolean isTrue;

    public LanguageModel(String code, String name, String title, boolean isTrue) {
        this.code = code;
        this.name = name;
        this.title = title;
        this.isTrue = isTrue;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }
}
