package listener;

/**
 * Hears a value that a dialog or a panel hands back.
 */
public interface AdListener<T> {
    void onResult(T value);
}
