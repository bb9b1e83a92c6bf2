package u4;

/** Reports a tapped row by its position and item. */
public interface ItemClickListener<T> {
    void onItemClick(int position, T item);
}
