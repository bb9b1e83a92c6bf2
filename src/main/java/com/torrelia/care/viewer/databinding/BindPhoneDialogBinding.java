package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;

/**
 * The binding of layout bind_phone_number_dialog: its variable clickHandler takes the clicks of
 * the cancel and bind buttons.
 */
public class BindPhoneDialogBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cancel, 1);
        sViewsWithIds.put(R.id.to_binding, 2);
    }

    public final View cancel;
    public final View toBinding;
    private View.OnClickListener mClickHandler;
    /** One flag: the click handler changed. */
    private long dirtyFlags = -1;

    public BindPhoneDialogBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BindPhoneDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        cancel = (View) bindings[1];
        toBinding = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void setClickHandler(@androidx.annotation.Nullable View.OnClickListener clickHandler) {
        mClickHandler = clickHandler;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        cancel.setOnClickListener(mClickHandler);
        toBinding.setOnClickListener(mClickHandler);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
