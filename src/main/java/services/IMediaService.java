/*
 * Gets the SDK's media components by device id; only the stream component is fetched without one.
 */
package services;

import com.evlevio.smarthome.viewer.api.IZJViewerImage;
import com.evlevio.smarthome.viewer.api.IZJViewerMessage;
import com.evlevio.smarthome.viewer.api.IZJViewerRecord;
import com.evlevio.smarthome.viewer.api.IZJViewerSound;
import com.evlevio.smarthome.viewer.api.IZJViewerStream;

/**
 * Hands out sounds, streams, images, messages and recordings.
 */
public interface IMediaService {
    IZJViewerSound getSound(String deviceId);

    IZJViewerStream getStream();

    IZJViewerImage getImage(String deviceId);

    IZJViewerMessage getMessage(String deviceId);

    IZJViewerRecord getRecord(String deviceId);
}
