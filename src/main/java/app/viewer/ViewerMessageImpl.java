/*
 * Asks the engine's media module for one device's alarm-event calendar and event list, either from
 * the cloud or from the device. Each query starts at beginTime and goes through BaseTask.start.
 */
package app.viewer;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerMessage;
import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.evlevio.smarthome.viewer.business.impl.NativeMedia;
import com.evlevio.smarthome.viewer.callback.IResultValueCallback;

import java.util.List;

/**
 * Alarm messages of one device; each call is a request to the engine, on the cloud or on the
 * device.
 */
public class ViewerMessageImpl implements IZJViewerMessage {
    private final String deviceId;

    public ViewerMessageImpl(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public ITask getCloudEventCalendar(String beginTime, IResultValueCallback<List<String>> callback) {
        // The calendar reaches the callback as a list of strings.
        return BaseTask.start(() -> NativeMedia.getInstance().getCloudEventCalender(deviceId, beginTime), callback);
    }

    @Override
    public ITask getCloudEventList(String beginTime, IResultValueCallback<List<EventBean>> callback) {
        // The events themselves come back as EventBean objects.
        return BaseTask.start(() -> NativeMedia.getInstance().getCloudEventList(deviceId, beginTime), callback);
    }

    @Override
    public ITask getLocalEventCalendar(String beginTime, IResultValueCallback<List<String>> callback) {
        // The same pair of queries is run against the device's own storage.
        return BaseTask.start(() -> NativeMedia.getInstance().getLocalEventCalender(deviceId, beginTime), callback);
    }

    @Override
    public ITask getLocalEventList(String beginTime, IResultValueCallback<List<EventBean>> callback) {
        return BaseTask.start(() -> NativeMedia.getInstance().getLocalEventList(deviceId, beginTime), callback);
    }
}
