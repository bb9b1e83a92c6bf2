package u3;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the push service's aliases (the names under which the cloud pushes to this phone),
 * which can't be had here: kept in memory for the process.
 */
public final class PushAliasManager {
    static final Set<String> aliases = new HashSet<>();

    public static void removeAlias(Context context, String alias) {
        aliases.remove(alias);
    }
}
