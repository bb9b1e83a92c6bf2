package com.torrelia.care.viewer.gateway;

import android.os.Bundle;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.manager.DeviceManager;

/**
 * The details of a gateway's IoT sensor (extras "intent_device", the gateway; "iot_type", "iot_id"
 * and "device_name", the sensor), in their plainest form: the sensor's name and its gateway's.
 */
public class GatewayHubIotDetailsActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_page);
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("device_name"));
        ((TextView) findViewById(R.id.page_text)).setText(
                DeviceManager.getInstance().getDeviceName(getIntent().getStringExtra("intent_device")));
    }
}
