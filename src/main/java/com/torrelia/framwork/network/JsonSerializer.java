package com.torrelia.framwork.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Objects to JSON and back, through Gson. */
public class JsonSerializer {
    private static final Gson gson = new Gson();

    public static String toJson(Object value) {
        return gson.toJson(value);
    }

    /** The object, or null for empty or malformed JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
