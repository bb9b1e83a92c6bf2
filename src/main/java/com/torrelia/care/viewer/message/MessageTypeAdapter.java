package com.torrelia.care.viewer.message;

import android.content.Context;

import com.torrelia.care.viewer.R;

/** The event type menu: all types, then each type that the tab can filter by. */
public class MessageTypeAdapter extends MenuAdapter {
    private final int[] types;
    private final String[] labels;

    public MessageTypeAdapter(Context context) {
        super(context);
        types = context.getResources().getIntArray(R.array.message_event_types);
        labels = context.getResources().getStringArray(R.array.message_event_type_labels);
    }

    /** The checked event type; 0 for all types. */
    public int getCurrentType() {
        return checkedPosition == 0 ? 0 : types[checkedPosition - 1];
    }

    /** The name of an event type, or a plain word for one the menu does not list. */
    public static String getTypeName(Context context, int type) {
        int[] types = context.getResources().getIntArray(R.array.message_event_types);
        for (int i = 0; i < types.length; i++) {
            if (types[i] == type) {
                return context.getResources().getStringArray(R.array.message_event_type_labels)[i];
            }
        }
        return context.getString(R.string.message_event_label);
    }

    @Override
    public int getCount() {
        return types.length + 1;
    }

    @Override
    String getLabel(int position) {
        return position == 0 ? context.getString(R.string.message_all_device_types_label) : labels[position - 1];
    }
}
