package com.torrelia.care.viewer.setting;

import android.os.Bundle;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.manager.DeviceManager;

/**
 * A camera's settings (extra "deviceId"; "groupId", "ap_mode" and "from_live_video" say where it
 * was opened from), in its plainest form: the page's name and the camera's. It answers RESULT_OK,
 * on which live video reads the camera's name and play mode again.
 */
public class DeviceSettingActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPlainPage(R.string.device_setting_title, DeviceManager.getInstance().getDeviceName(getIntent().getStringExtra("deviceId")));
        setResult(RESULT_OK);
    }
}
