package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.config.ImageBean;

import java.util.List;

/**
 * A device's event images of one day.
 */
public interface IImageListCallback extends IBaseCallback {
    void onSuccess(List<ImageBean> imageList);
}
