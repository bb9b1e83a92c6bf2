package devicestatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last status (a DeviceStatusEnum value) the app set for each device, by device id.
 */
public class DeviceStatusManager {
    private static final DeviceStatusManager INSTANCE = new DeviceStatusManager();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();

    public static DeviceStatusManager getInstance() {
        return INSTANCE;
    }

    public void setStatus(String deviceId, int status) {
        statuses.put(deviceId, status);
    }
}
