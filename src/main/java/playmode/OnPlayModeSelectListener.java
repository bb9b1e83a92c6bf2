package playmode;

/**
 * Told which video play mode the user picked, by its index.
 */
public interface OnPlayModeSelectListener {
    void onModeSelected(int index);
}
