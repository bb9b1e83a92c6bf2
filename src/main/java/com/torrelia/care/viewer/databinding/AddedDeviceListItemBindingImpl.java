/*
 * Binds one row of the added-device list. The constructor casts the six views found by id into the
 * superclass's fields and marks the row dirty, and executeBindings writes the device's name plus
 * an online or offline text and color. Only setDevice requests a rebind; camera info and position
 * are kept without one, and one dirty flag stands for all pending work.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torrelia.care.viewer.R;
import com.torrelia.hubiotmodule.camera_device.model.ListDeviceBean;

import camera.CameraInfo;

/**
 * The binding of added_device_list_item, as the data-binding compiler would write it: the
 * device's name and whether it is online show in the row.
 */
public class AddedDeviceListItemBindingImpl extends AddedDeviceListItemBinding {
    /**
     * Views map to slots 1 to 6 of the seven-slot bindings array, and the constructor reads those
     * same indexes.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.name_text, 1);
        VIEWS_WITH_IDS.put(R.id.sub_text, 2);
        VIEWS_WITH_IDS.put(R.id.cover_image, 3);
        VIEWS_WITH_IDS.put(R.id.select_box, 4);
        VIEWS_WITH_IDS.put(R.id.arrow_icon, 5);
        VIEWS_WITH_IDS.put(R.id.status_text, 6);
    }

    private boolean dirty;

    public AddedDeviceListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, VIEWS_WITH_IDS));
    }

    private AddedDeviceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose type differs from its cast, such as a sub_text that is not a TextView,
        // throws ClassCastException here.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2],
                (RoundedImageView) bindings[3], (RadioButton) bindings[4], (ImageView) bindings[5],
                (TextView) bindings[6]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    /** The layout declares its variables by setter alone; none has a variable id here. */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void setDevice(ListDeviceBean device) {
        this.device = device;
        invalidateAll();
    }

    @Override
    public void setCameraInfo(CameraInfo cameraInfo) {
        // Unlike setDevice, this does not call invalidateAll, so changing camera info or position
        // alone does not rebind the row.
        this.cameraInfo = cameraInfo;
    }

    @Override
    public void setPosition(Integer position) {
        this.position = position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared first, so with no device set the pending state still ends and
        // nothing is drawn. An online device shows the online text in the theme color, and an
        // offline one the offline text in main_bottom_text_color.
        dirty = false;
        if (device == null) {
            return;
        }
        nameText.setText(device.getDeviceName());
        statusText.setText(device.isOnline() ? R.string.device_online : R.string.device_offline);
        statusText.setTextColor(getRoot().getContext().getColor(
                device.isOnline() ? R.color.theme_color : R.color.main_bottom_text_color));
    }
}
