/*
 * Binds a hub's accessories to a grid, where each row shows an icon and name picked by accessory
 * kind, or the offline icon and a disabled name while the hub flag is false. The flag starts true.
 * refreshHubState sets it from the SDK, notifyHubDisconnected clears it, and reset sets it true
 * again; each change redraws every row. moveItem reorders the caller's list in place, and a long
 * press hands the row to any ItemTouchHelper on the grid.
 */
package com.torrelia.care.viewer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.HubIoTBean;
import com.torrelia.care.viewer.R;

import java.util.Collections;
import java.util.List;

/**
 * The IoT accessories of a camera's hub, shown in the live view's grid: each with its kind's icon
 * and name, grey while the hub is not connected. A long press starts a drag through the grid's
 * touch helper (startDrag), which reorders them by moveItem.
 */
public class DacListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final String deviceId;
    /**
     * This is the caller's own list and is not copied, so moveItem's reordering shows in the
     * caller's list too.
     */
    private final List<HubIoTBean> list;
    /**
     * Every bind reads this flag; it is true by default so accessories show online before any hub
     * state is read.
     */
    private boolean hubConnected = true;

    public DacListAdapter(Context context, String deviceId, List<HubIoTBean> list) {
        this.context = context;
        this.deviceId = deviceId;
        this.list = list;
    }

    /** Reads the hub's connection state again and redraws the accessories. */
    public void refreshHubState() {
        // Queries the hub through an IoT instance for this device id; notifyDataSetChanged then
        // rebinds every row with the new state.
        hubConnected = ZJViewerSdk.getInstance().newIoTInstance(deviceId).getIoTHubInfo().isHubConnect();
        notifyDataSetChanged();
    }

    public void notifyHubDisconnected() {
        hubConnected = false;
        notifyDataSetChanged();
    }

    /**
     * Forgets the hub state read so far: the accessories show as connected until told otherwise.
     * The live view calls it from its release thread, so the grid is redrawn on the main one.
     */
    public void reset() {
        hubConnected = true;
        new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
    }

    public void moveItem(int from, int to) {
        // Out-of-range indexes return early, so nothing is swapped or announced.
        if (from < 0 || to < 0 || from >= list.size() || to >= list.size()) {
            return;
        }
        // Swapping neighbours one step at a time shifts the rows in between, so the list matches
        // what notifyItemMoved reports; for example, from 1 to 3 on [A,B,C,D] swaps 1-2 then 2-3,
        // giving [A,C,D,B].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            // Moving toward the front walks backwards; for example, from 3 to 1 on [A,B,C,D] gives
            // [A,D,B,C].
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dac_list_item, parent, false);
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract; it
        // needs no fields since binding finds its views by id.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        RecyclerView grid = (RecyclerView) parent;
        view.setOnLongClickListener(v -> {
            // An attached ItemTouchHelper is one of the grid's item decorations, so scanning them
            // finds it without the adapter holding a reference; every helper found is asked to
            // start the drag.
            for (int i = 0; i < grid.getItemDecorationCount(); i++) {
                if (grid.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                    ((ItemTouchHelper) grid.getItemDecorationAt(i)).startDrag(holder);
                }
            }
            // Returning true consumes the long press so no click follows it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HubIoTBean bean = list.get(position);
        ImageView icon = holder.itemView.findViewById(R.id.dac_icon);
        TextView name = holder.itemView.findViewById(R.id.dac_name);
        // While the hub is disconnected every kind gets the same offline icon, and the name keeps
        // its text but is drawn disabled.
        icon.setImageResource(hubConnected ? iconOf(bean) : R.drawable.gateway_sensor_offline);
        name.setText(nameOf(bean));
        name.setEnabled(hubConnected);
    }

    private static int iconOf(HubIoTBean bean) {
        // Sign-language and touch-call accessories share the SOS icon; any kind without a case
        // here, jack and buzzer included, gets the generic device icon.
        switch (bean.getIoTType()) {
            case TEMP_HUMI:
                return R.drawable.gateway_temperature_online;
            case DOOR_SWITCH:
                return R.drawable.gateway_doorsensor_online;
            case SMOKE_TRANSDUCER:
                return R.drawable.gateway_smoke_online;
            case WATER:
                return R.drawable.gateway_flooding_online;
            case PIR:
                return R.drawable.gateway_infrared_online;
            case GAS_SENSOR:
                return R.drawable.gateway_gas_online;
            case SIGNLANGUAGE:
            case TOUCHCALL:
                return R.drawable.gateway_sos_online;
            default:
                return R.drawable.gateway_device_img_online;
        }
    }

    /**
     * This method is static, so it needs no adapter; any kind without a case here, sign-language
     * and touch-call included, gets the generic accessory name.
     */
    public static int nameOf(HubIoTBean bean) {
        switch (bean.getIoTType()) {
            case TEMP_HUMI:
                return R.string.dac_temp_humi;
            case DOOR_SWITCH:
                return R.string.dac_door_switch;
            case SMOKE_TRANSDUCER:
                return R.string.dac_smoke;
            case WATER:
                return R.string.dac_water;
            case PIR:
                return R.string.dac_pir;
            case GAS_SENSOR:
                return R.string.dac_gas;
            case JACK:
                return R.string.dac_jack;
            case BUZZER:
                return R.string.dac_buzzer;
            default:
                return R.string.dac_accessory;
        }
    }
}
