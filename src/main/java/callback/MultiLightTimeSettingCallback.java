package callback;

import androidx.annotation.NonNull;

/**
 * Told how the light's time periods dialog ended: cancelled, or saved for a device.
 */
public interface MultiLightTimeSettingCallback {
    void onCancel();

    void onSettingSaved(@NonNull String deviceId);
}
