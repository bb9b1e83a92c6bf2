package com.torrelia.hubiotmodule.nvrDevice.storage;

import android.os.Bundle;
import android.widget.TextView;

import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.hubiotmodule.R;

/**
 * The local storage of an NVR (extra "deviceId"), in its plainest form: the page's name and the NVR's.
 */
public class NVRLocalStorageActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.nvr_local_storage);
        ((TextView) findViewById(R.id.page_text)).setText(
                DeviceManager.getInstance().getDeviceName(getIntent().getStringExtra("deviceId")));
    }
}
