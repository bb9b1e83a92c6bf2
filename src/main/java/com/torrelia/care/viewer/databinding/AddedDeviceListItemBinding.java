/*
 * Gives typed access to the views of the added_device_list_item layout and holds three nullable
 * bindable values for one list row: a device bean, camera info and a position. An instance comes
 * from one of the inflate overloads, which all end in ViewDataBinding.inflateInternal with that
 * layout id, or from bind on a view already inflated from it. Values are pushed in through the
 * abstract setters, which a concrete subclass implements, and read back through the getters.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.hubiotmodule.camera_device.model.ListDeviceBean;
import com.makeramen.roundedimageview.RoundedImageView;
import camera.CameraInfo;

public abstract class AddedDeviceListItemBinding extends ViewDataBinding {
  /**
   * Backing fields for the getters below; this class never assigns them, so each stays null until
   * a subclass setter stores a value.
   */
  @androidx.databinding.Bindable
  protected ListDeviceBean device;

  @androidx.databinding.Bindable
  protected CameraInfo cameraInfo;

  @androidx.databinding.Bindable
  protected Integer position;

  @androidx.annotation.NonNull
  public final TextView nameText;

  @androidx.annotation.NonNull
  public final TextView subText;

  @androidx.annotation.NonNull
  public final RoundedImageView coverImage;

  @androidx.annotation.NonNull
  public final RadioButton selectBox;

  @androidx.annotation.NonNull
  public final ImageView arrowIcon;

  @androidx.annotation.NonNull
  public final TextView statusText;

  /**
   * The six view references are set once here and are final, so a binding keeps pointing at the
   * views it was built with; _localFieldCount is passed to the base class unchanged.
   */
  protected AddedDeviceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView subText, RoundedImageView coverImage, RadioButton selectBox,
      ImageView arrowIcon, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.subText = subText;
    this.coverImage = coverImage;
    this.selectBox = selectBox;
    this.arrowIcon = arrowIcon;
    this.statusText = statusText;
  }

  public abstract void setDevice(@androidx.annotation.Nullable ListDeviceBean device);

  /**
   * Returns whatever was last stored, which is null before any setter call.
   */
  @androidx.annotation.Nullable
  public ListDeviceBean getDevice() {
    return device;
  }

  public abstract void setCameraInfo(@androidx.annotation.Nullable CameraInfo cameraInfo);

  @androidx.annotation.Nullable
  public CameraInfo getCameraInfo() {
    return cameraInfo;
  }

  public abstract void setPosition(@androidx.annotation.Nullable Integer position);

  @androidx.annotation.Nullable
  public Integer getPosition() {
    return position;
  }

  /**
   * Ends in inflateInternal with a null root and attachToRoot false, so the new row is not
   * attached to any parent.
   */
  @androidx.annotation.NonNull
  public static AddedDeviceListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot straight through, filling in only the default binding component.
   */
  @androidx.annotation.NonNull
  public static AddedDeviceListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static AddedDeviceListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.added_device_list_item, root, attachToRoot, component);
  }

  /**
   * The other overloads funnel into this one or the four-argument form, so the layout id appears
   * only in these two places.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static AddedDeviceListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.added_device_list_item, null, false, component);
  }

  /**
   * Uses the default component and casts the base class's result to this type.
   */
  public static AddedDeviceListItemBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddedDeviceListItemBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (AddedDeviceListItemBinding)ViewDataBinding.bind(component, view, R.layout.added_device_list_item);
  }
}
