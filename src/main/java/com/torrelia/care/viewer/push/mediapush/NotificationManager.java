package com.torrelia.care.viewer.push.mediapush;

import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/** The user's notice settings: the event types to leave out, kept as a comma-separated setting. */
public class NotificationManager {
    private static final String IGNORE_EVENT_LIST = "ignore_event_list";
    private static final NotificationManager INSTANCE = new NotificationManager();

    public static NotificationManager getInstance() {
        return INSTANCE;
    }

    public List<Integer> getIgnoreEventList() {
        List<Integer> types = new ArrayList<>();
        for (String type : PreferenceHelper.getInstance(BaseApplication.getInstance()).getString(IGNORE_EVENT_LIST, "").split(",")) {
            if (!type.isEmpty()) {
                types.add(Integer.parseInt(type));
            }
        }
        return types;
    }
}
