package com.torrelia.care.viewer.message;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.BasicActivity;

/**
 * One event of the message tab: its device, type and time, and its picture when the event has
 * one on the cloud ("image_name"). In AP mode the device is the one of the "deviceId" extra.
 */
public class MessageDetailsActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_details_layout);
        EventBean event = (EventBean) getIntent().getSerializableExtra("intent_event_bean");
        String deviceId = getIntent().getBooleanExtra("ap_mode", false) ? getIntent().getStringExtra("deviceId") : event.getDeviceId();
        ((TextView) findViewById(R.id.details_device_tv)).setText(MessageListAdapter.deviceName(this, deviceId));
        ((TextView) findViewById(R.id.details_type_tv)).setText(MessageTypeAdapter.getTypeName(this, event.getEventType()));
        ((TextView) findViewById(R.id.details_time_tv)).setText(getIntent().getStringExtra("image_time"));
        String imageName = getIntent().getStringExtra("image_name");
        if (!TextUtils.isEmpty(imageName)) {
            ImageView image = findViewById(R.id.details_image_iv);
            ZJViewerSdk.getInstance().newImageInstance(deviceId).downloadImageByFileId(imageName, new IImageLocalCallback() {
                @Override
                public void onSuccess(String path) {
                    image.setImageBitmap(BitmapFactory.decodeFile(path));
                }

                /** Without its picture the page shows the rest alone. */
                @Override
                public void onError(int errorCode) {
                }
            });
        }
    }
}
