package com.torrelia.care.viewer.message;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerMessage;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.evlevio.smarthome.viewer.callback.IResultValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import eventbus.EventMessage;

/**
 * The events that the message tab shows, as one source (the cloud or the device) lists them. A
 * query asks each device for the day's events and, when asked, for the days that have events;
 * once every device has answered, the list (of the one event type, or of all for type 0) is
 * posted on the EventBus with the manager's list code, or 1041 when no device gave a list, and
 * the calendar as sticky 1014, or 1042 when no device gave one. Answers to a query that a newer
 * one has replaced are dropped.
 */
abstract class BaseEventManager {
    /** The first day the tab's calendar offers. */
    private static final String CALENDAR_BEGIN = "2000-01-01 00:00:00";
    private final int listCode;
    private Map<String, List<String>> eventCalendar = new HashMap<>();
    private List<EventBean> eventList = new ArrayList<>();
    private int listQueries, calendarQueries;

    BaseEventManager(int listCode) {
        this.listCode = listCode;
    }

    abstract ITask requestCalendar(IZJViewerMessage message, String beginTime, IResultValueCallback<List<String>> callback);

    abstract ITask requestList(IZJViewerMessage message, String beginTime, IResultValueCallback<List<EventBean>> callback);

    /** The days (yyyy-MM-dd) that have events, by device id. */
    public Map<String, List<String>> getEventCalendar() {
        return eventCalendar;
    }

    public List<EventBean> getEventList() {
        return eventList;
    }

    /** Forgets the events of the last queries. */
    void clear() {
        eventCalendar = new HashMap<>();
        eventList = new ArrayList<>();
    }

    /** day as yyyy-MM-dd. */
    void query(List<String> deviceIds, boolean withCalendar, int type, String day) {
        if (withCalendar) {
            int query = ++calendarQueries;
            new Answers<List<String>>() {
                @Override
                void request(IZJViewerMessage message, IResultValueCallback<List<String>> callback) {
                    requestCalendar(message, CALENDAR_BEGIN, callback);
                }

                @Override
                void done(Map<String, List<String>> days) {
                    if (query == calendarQueries) {
                        eventCalendar = days;
                        EventBus.getDefault().postSticky(new EventMessage<>(days.isEmpty() ? 1042 : 1014));
                    }
                }
            }.start(deviceIds);
        }
        int query = ++listQueries;
        new Answers<List<EventBean>>() {
            @Override
            void request(IZJViewerMessage message, IResultValueCallback<List<EventBean>> callback) {
                requestList(message, day + " 00:00:00", callback);
            }

            @Override
            void done(Map<String, List<EventBean>> lists) {
                if (query != listQueries) {
                    return;
                }
                eventList = new ArrayList<>();
                for (List<EventBean> events : lists.values()) {
                    for (EventBean event : events) {
                        if (type == 0 || event.getEventType() == type) {
                            eventList.add(event);
                        }
                    }
                }
                EventBus.getDefault().post(new EventMessage<>(lists.isEmpty() ? 1041 : listCode));
            }
        }.start(deviceIds);
    }

    /** Asks each device at once; done gets the answers that came, by device id, after the last. */
    private abstract static class Answers<T> {
        private final Map<String, T> answers = new HashMap<>();
        private int waiting;

        void start(List<String> deviceIds) {
            waiting = deviceIds.size();
            for (String deviceId : deviceIds) {
                request(ZJViewerSdk.getInstance().newMessageInstance(deviceId), new IResultValueCallback<T>() {
                    @Override
                    public void onSuccess(T value) {
                        answers.put(deviceId, value);
                        answered();
                    }

                    @Override
                    public void onError(int errorCode) {
                        answered();
                    }
                });
            }
        }

        abstract void request(IZJViewerMessage message, IResultValueCallback<T> callback);

        abstract void done(Map<String, T> answers);

        private void answered() {
            if (--waiting == 0) {
                done(answers);
            }
        }
    }
}
