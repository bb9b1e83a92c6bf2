package com.torrelia.care.viewer.main;

import android.view.View;

import com.evlevio.smarthome.viewer.callback.IResultValueCallback;
import com.evlevio.smarthome.viewer.constant.NetWorkTypeEnum;

/**
 * The network that the device is on, as the live view shows it: the Wi-Fi signal for Wi-Fi, the
 * 4G traffic and signal for a SIM card, the network icon for a cable. The answered type (its
 * NetWorkTypeEnum value) is kept in the holder. On an error the indicators stay hidden.
 */
class LiveVideoNetworkInfoCallback implements IResultValueCallback<NetWorkTypeEnum> {
    private final LiveVideoActivity activity;
    private final int[] networkStateHolder;

    LiveVideoNetworkInfoCallback(LiveVideoActivity activity, int[] networkStateHolder) {
        this.activity = activity;
        this.networkStateHolder = networkStateHolder;
    }

    @Override
    public void onSuccess(NetWorkTypeEnum type) {
        networkStateHolder[0] = type.intValue();
        activity.runOnUiThread(() -> {
            if (type == NetWorkTypeEnum.WIFI) {
                activity.wifi_signal_iv.setVisibility(View.VISIBLE);
                activity.vertical_wifi_signal_iv.setVisibility(View.VISIBLE);
            } else if (type == NetWorkTypeEnum.SIM) {
                activity.traffic_and_signals.setVisibility(View.VISIBLE);
                activity.vertical_traffic_and_signals.setVisibility(View.VISIBLE);
                activity.network_type.setText("4G");
                activity.vertical_network_type.setText("4G");
                activity.network_type.setVisibility(View.VISIBLE);
                activity.vertical_network_type.setVisibility(View.VISIBLE);
            } else if (type == NetWorkTypeEnum.WIRED) {
                activity.net_icon.setVisibility(View.VISIBLE);
                activity.vertical_net_icon.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onError(int errorCode) {
    }
}
