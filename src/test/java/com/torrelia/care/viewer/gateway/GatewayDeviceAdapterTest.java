/*
 * Drives GatewayDeviceAdapter's binding directly. One view holder is created up front and rebound
 * with a single-item list on every bind call, so each check also covers a reused row keeping no
 * leftover state. sensor builds a bean named "Hall" with a given type and fixed other fields. Part
 * of what a row shows comes from stored preferences, a trigger flag under "GatewayIotStatus" and
 * an offline override, so tests write those before binding.
 */
package com.torrelia.care.viewer.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.bean.GatewayDeviceBean;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GatewayDeviceAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GatewayDeviceAdapter adapter = new GatewayDeviceAdapter(context);
    /**
     * The FrameLayout only serves as the inflation parent, and view type 0 is the only one used.
     */
    private final GatewayDeviceAdapter.DeviceViewHolder holder =
            adapter.onCreateViewHolder(new FrameLayout(context), 0);

    private GatewayDeviceAdapter.DeviceViewHolder bind(GatewayDeviceBean bean) {
        adapter.setDevices(List.of(bean));
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private static GatewayDeviceBean sensor(AIIoTTypeEnum type, boolean online) {
        // The fourth argument, 3, reappears as the suffix of the trigger key written in the first
        // test.
        return new GatewayDeviceBean("Hall", online, type.intValue(), 3, 0, 0);
    }

    @Test
    public void rowsShowTheSensorTheStoredTriggerTheGatewayCountAndReportATap() {
        // The key is the type's int value followed by the text "3", since int + String
        // concatenates; true marks the door switch as triggered, shown below as the on label in
        // red with its status icon.
        PreferenceHelper.getInstance(context, "GatewayIotStatus").putBoolean(AIIoTTypeEnum.DOOR_SWITCH.intValue() + "3", true);
        bind(sensor(AIIoTTypeEnum.DOOR_SWITCH, true));
        assertEquals("Hall", holder.getNameView().getText().toString());
        assertEquals(context.getString(R.string.magnetic_door), holder.getTypeView().getText().toString());
        assertEquals(context.getString(R.string.switch_on_label), holder.getRunningStatusView().getText().toString());
        assertEquals(context.getColor(R.color.color_EB0000), holder.getRunningStatusView().getCurrentTextColor());
        assertEquals(View.VISIBLE, holder.getStatusIcon().getVisibility());
        assertTrue(holder.getCheckBox().isChecked());

        // The same row reused for a sensor that has no triggered state.
        bind(sensor(AIIoTTypeEnum.TEMP_HUMI, true));
        // Everything set for the triggered door switch must be reset on reuse: the text goes back
        // to "Normal", the colour to color_333333, and the icon to GONE.
        assertEquals("Normal", holder.getRunningStatusView().getText().toString());
        assertEquals(context.getColor(R.color.color_333333), holder.getRunningStatusView().getCurrentTextColor());
        assertEquals(View.GONE, holder.getStatusIcon().getVisibility());

        // With type -1 the row is labelled "Gateway", and the last argument, 2, appears as "2
        // sub-devices".
        GatewayDeviceBean gateway = new GatewayDeviceBean("Hub", true, -1, 0, 0, 2);
        List<GatewayDeviceBean> tapped = new ArrayList<>();
        // The listener is set before binding, and the tap must hand back the bound bean itself.
        adapter.setOnItemClickListener(tapped::add);
        bind(gateway).itemView.performClick();
        assertEquals("Gateway", holder.getTypeView().getText().toString());
        assertEquals("2 sub-devices", holder.getRunningStatusView().getText().toString());
        assertEquals(List.of(gateway), tapped);
    }

    @Test
    public void aSensorTypeHasItsLabelAndIcon() {
        bind(sensor(AIIoTTypeEnum.SMOKE_TRANSDUCER, true));
        assertEquals(context.getString(R.string.smoke_alarm_title), holder.getTypeView().getText().toString());
        // The check box background is compared by the resource it was created from, read through
        // its shadow.
        assertEquals(R.drawable.gateway_smoke_selector, shadowOf(holder.getCheckBox().getBackground()).getCreatedFromResId());
    }

    @Test
    public void anOfflineSensorShowsOfflineUnlessTheOverrideIsOn() {
        // An offline sensor leaves the box unchecked and reads "Offline".
        bind(sensor(AIIoTTypeEnum.PIR, false));
        assertFalse(holder.getCheckBox().isChecked());
        assertEquals("Offline", holder.getRunningStatusView().getText().toString());

        // The override is stored through getInstance(context) without a file name, not in
        // "GatewayIotStatus"; with it on, the same offline sensor binds as if it were online.
        PreferenceHelper.getInstance(context).putBoolean("device_status_override", true);
        bind(sensor(AIIoTTypeEnum.PIR, false));
        assertTrue(holder.getCheckBox().isChecked());
        assertEquals("Normal", holder.getRunningStatusView().getText().toString());
    }
}
