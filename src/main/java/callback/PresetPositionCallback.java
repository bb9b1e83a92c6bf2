package callback;

/**
 * Told when the preset list's state changes (1: the camera is moving to a preset), with the preset.
 */
public interface PresetPositionCallback<T> {
    void onPresetChanged(int state, T preset);
}
