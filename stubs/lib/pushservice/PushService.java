package pushservice;

import android.content.Context;

/**
 * Stand-in for the phone's push service (the push SDK through which the cloud reaches the app),
 * which can't be had here: an app registers a receiver, and each message that the service gets is
 * handed to it.
 */
public final class PushService {
    /** Takes a message's content, title and text. */
    public interface Receiver {
        void onMessage(String message, String title, String text);
    }

    private static Receiver receiver;

    public static void register(Context context, Receiver appReceiver) {
        receiver = appReceiver;
    }

    public static void unregister(Context context) {
        receiver = null;
    }

    /** A message from the cloud; false when no app has registered to take it. */
    public static boolean deliver(String message, String title, String text) {
        Receiver current = receiver;
        if (current == null) {
            return false;
        }
        current.onMessage(message, title, text);
        return true;
    }
}
