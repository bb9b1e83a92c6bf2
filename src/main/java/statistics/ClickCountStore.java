package statistics;

import android.content.Context;

import com.torrelia.framwork.utiles.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Taps counted per screen for this process, by the screen's name; and the signed-in user's
 * account and nickname as sign-in saved them.
 */
public class ClickCountStore {
    private static final ClickCountStore INSTANCE = new ClickCountStore();
    /** A screen not counted yet has 0 taps. */
    private final Map<String, Integer> clickCounts = new HashMap<String, Integer>() {
        @Override
        public Integer get(Object screen) {
            Integer count = super.get(screen);
            return count == null ? 0 : count;
        }
    };
    private PreferenceHelper preferences;

    public static ClickCountStore getInstance(Context context) {
        INSTANCE.preferences = PreferenceHelper.getInstance(context);
        return INSTANCE;
    }

    public Map<String, Integer> getClickCounts() {
        return clickCounts;
    }

    /** The account as saved (encoded); empty when none is. */
    public String getAccount() {
        return preferences.getString("useraccount", "");
    }

    public String getNickname() {
        return preferences.getString("nickname", "");
    }

    public void clear() {
        clickCounts.clear();
    }
}
