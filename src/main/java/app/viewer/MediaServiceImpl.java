/*
 * Builds the SDK's media objects for a device. Sound, image, message and record objects are new on
 * each call, while the stream is one shared instance. The record object's lookups go through
 * BaseTask.start with the device id captured when getRecord is called.
 */
package app.viewer;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerImage;
import com.evlevio.smarthome.viewer.api.IZJViewerMessage;
import com.evlevio.smarthome.viewer.api.IZJViewerRecord;
import com.evlevio.smarthome.viewer.api.IZJViewerSound;
import com.evlevio.smarthome.viewer.api.IZJViewerStream;
import com.evlevio.smarthome.viewer.api.sound.ZJViewerSoundImpl;
import com.evlevio.smarthome.viewer.business.impl.NativeUser;
import com.evlevio.smarthome.viewer.callback.IRecordListCallback;

import services.IMediaService;

/**
 * The SDK's media service: the one stream object, and sounds, images and messages per device.
 */
public class MediaServiceImpl implements IMediaService {
    @Override
    public IZJViewerSound getSound(String deviceId) {
        return new ZJViewerSoundImpl(deviceId);
    }

    @Override
    public IZJViewerStream getStream() {
        // Every caller gets the same stream object, whatever device it works with.
        return ViewerStreamImpl.getInstance();
    }

    @Override
    public IZJViewerImage getImage(String deviceId) {
        return new ViewerImageImpl();
    }

    @Override
    public IZJViewerMessage getMessage(String deviceId) {
        return new ViewerMessageImpl(deviceId);
    }

    @Override
    public IZJViewerRecord getRecord(String deviceId) {
        return new IZJViewerRecord() {
            @Override
            public ITask getCloudRecordList(String date, IRecordListCallback callback) {
                // Asks the engine for this device's cloud recordings on the given date and reports
                // them through IRecordListCallback.
                return BaseTask.start(() -> NativeUser.getInstance().getCloudRecordList(deviceId, date), callback);
            }
        };
    }
}
