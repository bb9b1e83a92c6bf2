package com.torrelia.care.viewer.push.mediapush;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.evlevio.smarthome.viewer.callback.IEventNoticeListener;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.eventBus.bean.BusNotifyEvent;
import com.torrelia.framwork.manager.EventMessageManager;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.push.PushHelper;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.AlarmWindowUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a device's new event goes, whether the SDK told of it or a push brought it. A strong notice
 * pops the alarm banner up over the screen in front. A weak one (while the user watches video), or
 * one while a page that must not be covered shows, is posted on the EventBus as a BusNotifyEvent
 * for the screen in front to show in its own way. It also keeps the user's notice settings: the
 * event types to leave out, as a comma-separated setting.
 */
public class NotificationManager implements IEventNoticeListener {
    private static final String IGNORE_EVENT_LIST = "ignore_event_list";
    private static final NotificationManager INSTANCE = new NotificationManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean weakNotice;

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

    public void setWeakNotice(boolean weakNotice) {
        this.weakNotice = weakNotice;
    }

    /** The SDK's notice of a device's new event, given as JSON. */
    @Override
    public void onEventNotice(String deviceId, String event) {
        EventBean bean = JsonSerializer.fromJson(event, EventBean.class);
        if (bean != null) {
            bean.setDeviceId(deviceId);
            showEvent(bean);
        }
    }

    /** Tells the user of the event, on the main thread. */
    public void showEvent(EventBean event) {
        mainHandler.post(() -> {
            EventMessageManager.getInstance(BaseApplication.getInstance()).addEvent(event);
            BusNotifyEvent busEvent = new BusNotifyEvent(event);
            List<Activity> activities = BaseApplication.getInstance().activityList;
            if (weakNotice || !PushHelper.fullScreenAlert || activities.isEmpty()) {
                EventBus.getDefault().post(busEvent);
            } else {
                AlarmWindowUtils.INSTANCE.showAlarmWithPermission(activities.get(activities.size() - 1), busEvent);
            }
        });
    }
}
