package com.torrelia.hubiotmodule.nvrDevice.storage;

import android.os.Bundle;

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
        setPlainPage(R.string.nvr_local_storage, DeviceManager.getInstance().getDeviceName(getIntent().getStringExtra("deviceId")));
    }
}
