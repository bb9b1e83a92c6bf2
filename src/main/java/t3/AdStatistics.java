package t3;

import android.content.Context;

import com.evlevio.smarthome.viewer.api.ZJLog;

/**
 * Ad statistics, written to the log: each event with its key and value, such as a tapped banner.
 */
public class AdStatistics {
    private static final AdStatistics INSTANCE = new AdStatistics();

    public static AdStatistics getInstance(Context context) {
        return INSTANCE;
    }

    public void onEvent(Context context, String eventId, String key, String value) {
        ZJLog.i("AdStatistics", eventId + ": " + key + " = " + value);
    }
}
