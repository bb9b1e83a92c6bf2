package com.torrelia.care.viewer.main;

import android.os.Bundle;

import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.AlarmSoundPlayer;
import com.torrelia.framwork.utiles.AlarmWindowUtils;

/**
 * The strong reminder of an alarm, such as a doorbell ringing: the event of the extras
 * ("intent_event_bean", of the device "deviceId") over the whole page, with its icon, text and sound
 * until the page is left.
 */
public class AlarmStrongReminderActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_page);
        String deviceId = getIntent().getStringExtra("deviceId");
        EventBean event = (EventBean) getIntent().getSerializableExtra("intent_event_bean");
        AlarmWindowUtils.INSTANCE.bindEventContent(this, event, deviceId,
                DeviceManager.getInstance().getDeviceDisplayName(deviceId),
                findViewById(R.id.page_icon), findViewById(R.id.page_title), findViewById(R.id.page_text));
    }

    @Override
    protected void onDestroy() {
        AlarmSoundPlayer.getInstance().stop();
        super.onDestroy();
    }
}
