package com.torrelia.hubiotmodule.nvrDevice;

import android.os.Bundle;

import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.hubiotmodule.R;

/**
 * The settings of one channel of an NVR (extras "deviceId" the NVR, "intent_sub_device_id",
 * "intent_sub_device_channel_id", "device_name"), in its plainest form: the page's name and the
 * channel's.
 */
public class NvrSubDeviceSettingActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPlainPage(R.string.nvr_sub_device_setting_title, getIntent().getStringExtra("device_name"));
    }
}
