/*
 * Reads the slot from the intent, shows its "HH:mm" times in two 24-hour pickers and its on/off in
 * a check box, and on save writes the pickers back into the same slot object before sending it to
 * the camera. The slot is shared by onCreate and save. The save button is wired only after a slot
 * was found.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.alibc.WhiteLightTimePeriodManager;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.dataBase.MultilightTimeDataBase;
import com.torrelia.framwork.utiles.KdToast;

import java.util.Locale;

/**
 * One time slot of a camera's white-lamp schedule: its start, its end and its on/off, from the
 * Parcelable "MultiLight" inside the extra "bundle"; "timerEdit" tells an edit from an addition,
 * which switches the slot on. Saving writes the slot to the camera and returns it with result code
 * 2020, on which live video reloads the lamp's state.
 */
public class TimeSlotSettingActivity extends BasicActivity {
    /**
     * Callers match this code to tell a saved slot from a back press, which leaves the default
     * cancelled result.
     */
    public static final int RESULT_TIME_SLOT_SAVED = 2020;

    private MultilightTimeDataBase timeSlot;
    private TimePicker start;
    private TimePicker end;
    private CheckBox open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(false, R.layout.time_slot_setting);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        timeSlot = bundle == null ? null : bundle.getParcelable("MultiLight");
        // A missing bundle or slot closes the page before any view is looked up, so save never
        // runs on a null slot.
        if (timeSlot == null) {
            finish();
            return;
        }
        boolean timerEdit = getIntent().getBooleanExtra("timerEdit", false);
        getTitleContentView().setText(timerEdit ? R.string.multi_light_edit : R.string.time_slot_add_title);
        start = findViewById(R.id.time_slot_start);
        end = findViewById(R.id.time_slot_end);
        open = findViewById(R.id.time_slot_open);
        start.setIs24HourView(true);
        end.setIs24HourView(true);
        showTime(start, timeSlot.getStartTime());
        showTime(end, timeSlot.getEndTime());
        // An addition starts switched on whatever the slot holds; an edit keeps its stored flag.
        open.setChecked(timeSlot.isOpenFlag() || !timerEdit);
        findViewById(R.id.time_slot_save).setOnClickListener(v -> save());
    }

    private void save() {
        timeSlot.setStartTime(time(start));
        timeSlot.setEndTime(time(end));
        timeSlot.setOpenFlag(open.isChecked());
        WhiteLightTimePeriodManager.getInstance(getApplicationContext(), timeSlot.getDeviceId()).saveTimePeriod(timeSlot, new IResultCallback() {
            @Override
            public void onError(int errorCode) {
                // The page stays open, so the user can press save again.
                KdToast.showToast(R.string.warnning_request_failed);
            }

            @Override
            public void onSuccess() {
                // The edited slot goes back under the same keys it came in with, so the caller
                // reads it like its input.
                Bundle bundle = new Bundle();
                bundle.putParcelable("MultiLight", timeSlot);
                setResult(RESULT_TIME_SLOT_SAVED, new Intent().putExtra("bundle", bundle));
                finish();
            }
        });
    }

    private static void showTime(TimePicker picker, String time) {
        // "07:30" sets hour 7 and minute 30; a string without a colon or with non-digits throws.
        String[] hourMinute = time.split(":");
        picker.setHour(Integer.parseInt(hourMinute[0]));
        picker.setMinute(Integer.parseInt(hourMinute[1]));
    }

    private static String time(TimePicker picker) {
        // Hour 7, minute 5 gives "07:05"; Locale.US keeps ASCII digits in any phone language.
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }
}
