package t4;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app keeps in memory for the signed-in user, by key; forgotten when the user signs out.
 */
public class UserCache {
    private static UserCache instance;
    private final Map<String, Object> values = new HashMap<>();

    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    public void clear() {
        values.clear();
    }

    /** The next getInstance starts a new cache. */
    public void reset() {
        synchronized (UserCache.class) {
            instance = null;
        }
    }
}
