package callback;

/**
 * Told which item of a list was clicked, and where it stands.
 */
public interface ItemClickCallback<T> {
    void onItemClick(T item, int position);
}
