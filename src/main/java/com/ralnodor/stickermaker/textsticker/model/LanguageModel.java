/*
 * One row of the language list, made of a code, two names and a selection flag. code, name and
 * title have only getters, while selected alone has a setter. Callers must keep the two names
 * apart, since one is saved and the other is shown.
 */
package com.ralnodor.stickermaker.textsticker.model;

public class LanguageModel {

    public String code;
    /** The English name, which is what gets saved. */
    public String name;
    /** The name in the language itself, which is what the list shows. */
    public String title;
    public boolean selected;

    public LanguageModel(String code, String name, String title, boolean selected) {
        this.code = code;
        this.name = name;
        this.title = title;
        this.selected = selected;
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
