package com.torrelia.carepro.tools;

import java.util.HashMap;
import java.util.Map;

/** Ad configurations kept in memory by key, each with the time (in seconds) that it ends, if any. */
public class AdCache {
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, Integer> endSeconds = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
        endSeconds.remove(key);
    }

    public void put(String key, String value, int endSeconds) {
        values.put(key, value);
        this.endSeconds.put(key, endSeconds);
    }
}
