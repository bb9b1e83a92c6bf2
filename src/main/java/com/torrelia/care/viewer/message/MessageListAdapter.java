/*
 * Shows events as two-line rows: the top line joins the device's name and the event type's label,
 * the bottom line the event's time of day. The adapter keeps the very list given to setEventList,
 * so removeDeviceMessage edits that list and getEventList returns it. In AP mode each row names
 * the device set by setApMode rather than the event's own device id. deviceName is also used by
 * the details page and the device menu, so the same fallback name shows in all three.
 */
package com.torrelia.care.viewer.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.torrelia.care.viewer.R;
import com.torrelia.carepro.tools.DateUtils;
import com.torrelia.framwork.manager.DeviceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The events of the message tab, one row each: the device's name and the event type over the time. */
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private List<EventBean> eventList = new ArrayList<>();
    /** In AP mode, the one device whose events are listed. */
    private String apDeviceId;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setApMode(String deviceId) {
        apDeviceId = deviceId;
    }

    public void setEventList(List<EventBean> eventList) {
        // The list is kept by reference, not copied.
        this.eventList = eventList;
        notifyDataSetChanged();
    }

    public List<EventBean> getEventList() {
        return eventList;
    }

    public void removeDeviceMessage(String deviceId) {
        Iterator<EventBean> iterator = eventList.iterator();
        while (iterator.hasNext()) {
            // equals is called on the argument, so an event whose device id is null is skipped
            // rather than throwing.
            if (deviceId.equals(iterator.next().getDeviceId())) {
                // Removing through the iterator lets the list shrink while it is being walked.
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /** The name that a row shows for an event's device. */
    static String deviceName(Context context, String deviceId) {
        String name = DeviceManager.getInstance().getDeviceName(deviceId);
        // A null or empty stored name falls back to the default new-device name.
        return TextUtils.isEmpty(name) ? context.getString(R.string.default_new_device_name) : name;
    }

    @Override
    public int getCount() {
        return eventList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is filled again and not inflated anew.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        EventBean event = eventList.get(position);
        // A null apDeviceId means the tab is not in AP mode, so each row uses its own event's
        // device.
        String deviceId = apDeviceId != null ? apDeviceId : event.getDeviceId();
        ((TextView) row.findViewById(android.R.id.text1)).setText(deviceName(context, deviceId) + "  "
                + MessageTypeAdapter.getTypeName(context, event.getEventType()));
        ((TextView) row.findViewById(android.R.id.text2)).setText(DateUtils.convertFormat(event.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        return row;
    }
}
