package u4;

/** Sends the user to sign in again, when a web page finds the session expired. */
public interface ReLoginListener {
    void reLoginToActivity();
}
