package callback;

/**
 * Told when an operation on a device has succeeded.
 */
public interface DeviceOpCallback {
    void onSuccess();
}
