package callback;

/**
 * Told when a preset is picked, and while one is being moved to.
 */
public interface PresetCallback<T> {
    void onPresetSelected(T preset);

    void onPresetLoading(Boolean loading, T preset);
}
