package com.torrelia.framwork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrelia.care.viewer.alibc.WhiteLightTimePeriodManager;
import com.torrelia.framwork.R;
import com.torrelia.framwork.dataBase.MultilightTimeDataBase;

import java.util.List;

/**
 * The white-lamp panel of a camera with a lamp schedule: night vision with or without the lamp,
 * the custom periods, and the schedule's time slots with their on/off checks. The mode in use is
 * marked. The options with no handler of their own (custom periods, the slots, OK and cancel) go to
 * the screen that shows the panel when it listens for clicks; cancel also closes the panel.
 */
public class MultiLightTimeView extends LinearLayout {
    private static final int[] SLOT_TEXTS = {R.id.time_slot_1, R.id.time_slot_2};
    private static final int[] SLOT_CHECKS = {R.id.time_slot_1_cb, R.id.time_slot_2_cb};

    public MultiLightTimeView(Context context) {
        this(context, null);
    }

    public MultiLightTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white, null));
        LayoutInflater.from(context).inflate(R.layout.multi_light_time_view, this, true);
    }

    /**
     * Shows the panel for a camera, marking the given light interval (104 auto, 105 infrared only,
     * 108 custom periods), or the camera's own one when 0.
     */
    public void showLightTime(Context context, String deviceId, int lightInterval) {
        WhiteLightTimePeriodManager manager = WhiteLightTimePeriodManager.getInstance(context.getApplicationContext(), deviceId);
        int interval = lightInterval != 0 ? lightInterval : manager.getLightInterval(deviceId);
        findViewById(R.id.new_light_auto).setSelected(interval == 104);
        findViewById(R.id.new_light_ir).setSelected(interval == 105);
        findViewById(R.id.custom_time_period_iv).setSelected(interval == 108);
        List<MultilightTimeDataBase> slots = manager.getMultiLightTime();
        for (int i = 0; i < SLOT_TEXTS.length && i < slots.size(); i++) {
            MultilightTimeDataBase slot = slots.get(i);
            ((TextView) findViewById(SLOT_TEXTS[i])).setText(
                    context.getString(R.string.multi_light_slot, i + 1, slot.getStartTime(), slot.getEndTime()));
            ((CheckBox) findViewById(SLOT_CHECKS[i])).setChecked(slot.isOpenFlag());
        }
        OnClickListener listener = context instanceof OnClickListener ? (OnClickListener) context : null;
        for (int id : new int[]{R.id.custom_time_period_iv, R.id.time_slot_1, R.id.time_slot_2, R.id.new_light_ok_btn}) {
            findViewById(id).setOnClickListener(listener);
        }
        findViewById(R.id.new_light_cancel_btn).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }
}
