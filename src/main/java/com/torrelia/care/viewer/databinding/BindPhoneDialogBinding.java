/*
 * Gives the cancel and to_binding views one shared click listener. setClickHandler stores it and
 * calls invalidateAll, and executeBindings sets it on both views, so the listener must tell the
 * two apart by the clicked view.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.torrelia.care.viewer.R;

/**
 * The binding of layout bind_phone_number_dialog: its variable clickHandler takes the clicks of
 * the cancel and bind buttons.
 */
public class BindPhoneDialogBinding extends PlainLayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cancel, 1);
        sViewsWithIds.put(R.id.to_binding, 2);
    }

    public final View cancel;
    public final View toBinding;
    private View.OnClickListener mClickHandler;

    public BindPhoneDialogBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The bindings array has three slots; the views land at 1 and 2 as sViewsWithIds assigns
        // them, and the private constructor reads those indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BindPhoneDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        cancel = (View) bindings[1];
        toBinding = (View) bindings[2];
    }

    public void setClickHandler(@androidx.annotation.Nullable View.OnClickListener clickHandler) {
        mClickHandler = clickHandler;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // A null handler here removes both buttons' listeners.
        cancel.setOnClickListener(mClickHandler);
        toBinding.setOnClickListener(mClickHandler);
    }
}
