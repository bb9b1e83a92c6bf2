package listener;

/**
 * A tone that was playing has played to its end.
 */
public interface OnPlayStateListener {
    void videoPlayCompleted();
}
