package com.torrelia.care.viewer.push.manager;

import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.torrelia.care.viewer.push.mediapush.MediaPushBean;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.framwork.network.JsonSerializer;

/**
 * Takes the push messages: a media push, a device's new event, goes where the SDK's own event
 * notices go, filled as they are (its event id is its type too).
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** message: a MediaPushBean.MediaInfoBean as JSON; title and text: what the push shows. */
    public void handlePush(String message, String title, String text) {
        MediaPushBean.MediaInfoBean content = JsonSerializer.fromJson(message, MediaPushBean.MediaInfoBean.class);
        if (content == null || content.getDID() == null) {
            return;
        }
        EventBean event = new EventBean();
        event.setDeviceId(content.getDID());
        event.setIoTId(content.getAIIoTID());
        event.setIoTType(content.getAIIoTType());
        event.setCreateTime(content.getTime());
        event.setEventId(content.getEventID());
        event.setEventType(content.getEventID());
        NotificationManager.getInstance().showEvent(event);
    }
}
