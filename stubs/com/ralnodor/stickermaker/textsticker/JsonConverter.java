package com.ralnodor.stickermaker.textsticker;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Stand-in for the JSON converter that the app renamed into its own package; Gson does the work.
 */
public class JsonConverter {

    public final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJsonOfType(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
