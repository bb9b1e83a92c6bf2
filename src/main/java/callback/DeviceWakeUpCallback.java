package callback;

/**
 * Told when a device is awake and its video can be asked for.
 */
public interface DeviceWakeUpCallback {
    void onWakeUp();
}
