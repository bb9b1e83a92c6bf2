package statistics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Taps counted per screen for this process, by the screen's name.
 */
public class ClickCountStore {
    private static final ClickCountStore INSTANCE = new ClickCountStore();
    private final Map<String, Integer> clickCounts = new HashMap<>();

    public static ClickCountStore getInstance(Context context) {
        return INSTANCE;
    }

    public Map<String, Integer> getClickCounts() {
        return clickCounts;
    }
}
