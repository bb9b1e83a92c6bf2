/*
 * Returns the fixed text "server" for any Context, including null, since the argument is unused.
 */
package app.host;

import android.content.Context;

public class ServerConfig {

    public static String getServerName(Context appContext) {
        return "server";
    }
}
