package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.InnerIoTInfo;
import com.evlevio.smarthome.viewer.bean.config.IoTHubInfo;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;

/**
 * IoT settings of one device.
 */
public interface IZJViewerIoT {
    InnerIoTInfo getInnerIoTInfo();

    /** The device's IoT hub and the parts on it. */
    IoTHubInfo getIoTHubInfo();

    /** Sets an IoT part of the device (its type and id) to the JSON prop given. */
    ITask ctrlAIIotDevice(AIIoTTypeEnum ioTType, int ioTId, String prop, IResultCallback callback);
}
