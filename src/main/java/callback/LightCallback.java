package callback;

/**
 * Told whether a change to a camera's light went through.
 */
public interface LightCallback {
    void onSuccess();

    void onFailure();
}
