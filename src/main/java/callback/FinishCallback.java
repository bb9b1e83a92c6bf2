package callback;

/**
 * A task that has finished.
 */
public interface FinishCallback {
    void onFinish();
}
