package com.torrelia.framwork.timeLine;

import android.os.Bundle;
import android.text.TextUtils;

import com.torrelia.framwork.R;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.manager.DeviceManager;

/**
 * A camera's playback timeline (extras "deviceId", "device_name"; "groupId", "from_live_video",
 * "time_line_mode" and "isfisheyecamera" say how live video opened it), in its plainest form: the
 * page's name and the camera's.
 */
public class TimerLineActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deviceName = getIntent().getStringExtra("device_name");
        setPlainPage(R.string.time_line_title, TextUtils.isEmpty(deviceName)
                ? DeviceManager.getInstance().getDeviceName(getIntent().getStringExtra("deviceId")) : deviceName);
    }
}
