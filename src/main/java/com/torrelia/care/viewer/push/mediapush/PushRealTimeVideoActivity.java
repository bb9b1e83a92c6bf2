package com.torrelia.care.viewer.push.mediapush;

import android.os.Bundle;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.manager.DeviceManager;

/**
 * Real-time video of the camera an alarm came from (extras "deviceId", and "state", -1 when an alarm
 * opened it), in its plainest form: the page's name and the camera's.
 */
public class PushRealTimeVideoActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPlainPage(R.string.push_real_time_video, DeviceManager.getInstance().getDeviceName(getIntent().getStringExtra("deviceId")));
    }
}
