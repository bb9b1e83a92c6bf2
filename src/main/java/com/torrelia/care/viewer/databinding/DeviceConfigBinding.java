/*
 * Binds a layout whose root view hosts two included layouts, other_device_config_main and
 * doorbell_device_config_main, and manages them as child bindings. The constructor maps the view
 * tree into a three-slot array, hands both child bindings to the base class, links them as
 * contained, stores the binding on the root and then invalidates everything. One dirtyFlags word,
 * read and written only under synchronized(this), records which child reported a change on field
 * id 0 and whether a full rebind was requested. executeBindings clears that word and runs each
 * child's pending bindings, and setLifecycleOwner forwards the owner to both children.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;

public class DeviceConfigBinding extends DeviceConfigBaseBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root view, which hosts the two includes placed in slots 1 and 2; no view
        // is looked up by id, so sViewsWithIds stays null.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"other_device_config_main", "doorbell_device_config_main"},
            new int[] {1, 2},
            new int[] {R.layout.other_device_config_main, R.layout.doorbell_device_config_main});
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    private final RelativeLayout rootLayout;

    /**
     * Maps the tree into three slots using the include table before delegating to the private
     * constructor.
     */
    public DeviceConfigBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DeviceConfigBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (OtherDeviceConfigMainBinding) bindings[1]
            , (DoorbellDeviceConfigMainBinding) bindings[2]
            );
        setContainedBinding(this.otherDeviceConfig);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.doorbellDeviceConfig);
        // invalidateAll runs last, once the root tag and both contained-binding links are in
        // place.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Begins with every bit set; the constructor's closing invalidateAll call replaces that with
     * 4, the full-rebind bit alone.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so child bits set earlier are dropped and only the
                // full-rebind bit remains.
                dirtyFlags = 4;
        }
        doorbellDeviceConfig.invalidateAll();
        otherDeviceConfig.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first, so the children are queried only when this binding has
            // nothing pending itself.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (doorbellDeviceConfig.hasPendingBindings()) {
            return true;
        }
        if (otherDeviceConfig.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner, null included, is applied to this binding and then to both children.
        super.setLifecycleOwner(lifecycleOwner);
        doorbellDeviceConfig.setLifecycleOwner(lifecycleOwner);
        otherDeviceConfig.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the other-device include and 1 the doorbell include; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeOtherDeviceConfig((OtherDeviceConfigMainBinding) object, fieldId);
            case 1 :
                return onChangeDoorbellConfig((DoorbellDeviceConfigMainBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the binding dirty; any other id leaves dirtyFlags untouched and
     * returns false. For example, from a clean word a call with id 0 leaves dirtyFlags at 0x1, so
     * hasPendingBindings reports true until executeBindings resets it.
     */
    private boolean onChangeOtherDeviceConfig(OtherDeviceConfigMainBinding OtherDeviceConfig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDoorbellConfig(DoorbellDeviceConfigMainBinding DoorbellConfig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The word is cleared before the children run, so a bit set while they execute
            // survives this pass and keeps hasPendingBindings true; the individual bits are never
            // consulted here.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(doorbellDeviceConfig);
        executeBindingsOn(otherDeviceConfig);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return true;
    }

	/* flag mapping
        flag 0 (0x1L): otherDeviceConfig
        flag 1 (0x2L): doorbellDeviceConfig
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
