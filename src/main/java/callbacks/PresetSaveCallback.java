package callbacks;

/**
 * Told whether a preset was saved: the saved preset, or the SDK's error code.
 */
public interface PresetSaveCallback<T> {
    void onSuccess(T preset);

    void onError(int errorCode);
}
