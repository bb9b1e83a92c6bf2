/*
 * Unlike the library's ObservableArrayList, addAll, clear, remove(Object) and removeRange are not
 * overridden here. ArrayList's own versions do not call the overridden methods, so those changes
 * reach no callback.
 */
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the data-binding runtime's ObservableArrayList (the runtime library is not
 * served; ObservableList itself comes from the served databinding-common): a list that tells its
 * callbacks of each element that the app adds, replaces or removes.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final List<OnListChangedCallback<? extends ObservableList<T>>> callbacks = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean add(T element) {
        super.add(element);
        notifyInserted(size() - 1);
        return true;
    }

    @Override
    public void add(int index, T element) {
        super.add(index, element);
        notifyInserted(index);
    }

    @Override
    public T set(int index, T element) {
        T replaced = super.set(index, element);
        for (OnListChangedCallback<? extends ObservableList<T>> callback : new ArrayList<>(callbacks)) {
            listener(callback).onItemRangeChanged(this, index, 1);
        }
        return replaced;
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        for (OnListChangedCallback<? extends ObservableList<T>> callback : new ArrayList<>(callbacks)) {
            listener(callback).onItemRangeRemoved(this, index, 1);
        }
        return removed;
    }

    private void notifyInserted(int index) {
        for (OnListChangedCallback<? extends ObservableList<T>> callback : new ArrayList<>(callbacks)) {
            listener(callback).onItemRangeInserted(this, index, 1);
        }
    }

    @SuppressWarnings("unchecked")
    private OnListChangedCallback<ObservableList<T>> listener(OnListChangedCallback<? extends ObservableList<T>> callback) {
        return (OnListChangedCallback<ObservableList<T>>) callback;
    }
}
