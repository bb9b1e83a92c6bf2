package com.torrelia.care.viewer.alibc;

import android.content.Context;

/**
 * Stand-in for the shop's trade SDK (see AlibcOpenHelper), which the order check starts before it
 * asks about an order: the shop is outside this app, so there is nothing to start.
 */
public class AlibcTradeManager {
    private static AlibcTradeManager instance;

    public static synchronized AlibcTradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlibcTradeManager();
        }
        return instance;
    }

    public void init() {
    }
}
