package androidx.databinding;

/**
 * Replacement for the data-binding runtime's DataBindingComponent (the runtime library is not
 * served). The app declares no binding adapters, so the component has no members: the binding
 * classes only pass it on.
 */
public interface DataBindingComponent {
}
