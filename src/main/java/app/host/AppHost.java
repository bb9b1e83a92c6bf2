/*
 * Keeps one process-wide Application and Listener set by setup; dispatchEvent passes each event's
 * type and argument to that listener, or drops the event when none is set.
 */
package app.host;

import android.app.Application;

public class AppHost {
    public static Listener listener;
    public static Application application;

    public static void dispatchEvent(String type, String argument) {
        // Reads the field once so another thread clearing it can't cause a call on null between
        // the check and the call.
        Listener current = listener;
        if (current != null) {
            current.onEvent(type, argument);
        }
    }

    public static void setup(Application application, Listener listener) {
        AppHost.listener = listener;
        AppHost.application = application;
    }

    public interface Listener {
        void onEvent(String type, String argument);

    }
}
