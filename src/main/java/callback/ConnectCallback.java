package callback;

/** Result of joining a Wi-Fi network. */
public interface ConnectCallback {
    void onSuccess();

    void onFailed();
}
