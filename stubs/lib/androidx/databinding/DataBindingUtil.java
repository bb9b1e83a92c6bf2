package androidx.databinding;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Replacement for the data-binding runtime's DataBindingUtil (the runtime library is not served,
 * and no data-binding compiler runs here): inflates or takes a layout's views and makes the
 * binding class of that layout over them.
 *
 * How a layout finds its binding class: the compiler's generated mapper is replaced by a registry
 * here. The app registers each binding class for its layout once, at its start (in
 * CareViewerApplication.onCreate), with
 * {@code DataBindingUtil.register(R.layout.name, NameBinding::new)}: the binding's public
 * constructor (DataBindingComponent, View); for an abstract binding class, its concrete subclass.
 * The layouts are plain ones, marked as the compiler would mark them: the root of each bound
 * layout carries {@code android:tag="layout/<layout name>_0"} (which is how {@link #bind(View)}
 * and an including binding tell the layout of a view tree), a bound view with no id carries
 * {@code android:tag="binding_<slot>"}, and ViewDataBinding.mapBindings finds the other views by
 * their ids. A root that was bound already gives back its binding.
 */
public class DataBindingUtil {
    /** Makes the binding of a layout over its inflated root. */
    public interface Binder {
        ViewDataBinding bind(DataBindingComponent component, View root);
    }

    private static final SparseArray<Binder> BINDERS = new SparseArray<>();

    public static void register(int layoutId, Binder binder) {
        synchronized (BINDERS) {
            BINDERS.put(layoutId, binder);
        }
    }

    /** The app sets no default component, so bindings get none. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Attached, the inflater hands back the parent: the layout's root is its newest child.
        View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return bind(component, root, layoutId);
    }

    /** The binding of a root inflated without one, its layout told by the root's tag. */
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding bound = ViewDataBinding.getBinding(root);
        if (bound != null) {
            return cast(bound);
        }
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            throw new IllegalArgumentException("View is not a binding layout's root: tag " + tag);
        }
        String name = ((String) tag).substring("layout/".length(), ((String) tag).lastIndexOf('_'));
        int layoutId = root.getResources().getIdentifier(name, "layout", root.getContext().getPackageName());
        return bind(getDefaultComponent(), root, layoutId);
    }

    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        ViewDataBinding bound = ViewDataBinding.getBinding(root);
        if (bound != null) {
            return cast(bound);
        }
        Binder binder;
        synchronized (BINDERS) {
            binder = BINDERS.get(layoutId);
        }
        if (binder == null) {
            throw new IllegalStateException("No binding class registered for layout "
                    + root.getResources().getResourceEntryName(layoutId));
        }
        return cast(binder.bind(component, root));
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T cast(ViewDataBinding binding) {
        return (T) binding;
    }
}
