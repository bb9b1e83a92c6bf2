package u4;

/** Reports the item of a tapped row. */
public interface ClickCallback<T> {
    void onClick(T item);
}
