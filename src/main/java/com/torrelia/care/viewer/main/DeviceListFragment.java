/*
 * Shows the user's cameras in a pull-to-refresh list. refreshDevices rebuilds the devices list
 * from DeviceListProvider, takes each camera's name and online state from DeviceManager, and tells
 * the adapter. The adapter binds each row through its data binding, and a tap opens
 * LiveVideoActivity with that camera's id and name. The list is refilled when the view is made, on
 * each pull, and when the home screen reports a granted permission.
 */
package com.torrelia.care.viewer.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DeviceListProvider;
import com.torrelia.care.viewer.databinding.AddedDeviceListItemBinding;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.hubiotmodule.camera_device.model.ListDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera tab: the signed-in user's cameras as the SDK holds them, a row each with its name and
 * whether it is online. Pulling the list down reads them again; a tap opens the camera's live video.
 */
public class DeviceListFragment extends Fragment {
    /**
     * Owned by the fragment and read by the adapter by position, so any change to it must be
     * followed by a notify call on the adapter, as refreshDevices does.
     */
    private final List<ListDeviceBean> devices = new ArrayList<>();
    private final DeviceAdapter adapter = new DeviceAdapter();
    private SmartRefreshLayout refreshLayout;
    private View emptyText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_list_fragment, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> refreshDevices());
        RecyclerView list = view.findViewById(R.id.device_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        emptyText = view.findViewById(R.id.empty_text);
        refreshDevices();
        return view;
    }

    /** Reads the user's cameras from the SDK again and shows them. */
    public void refreshDevices() {
        // The list is cleared and rebuilt rather than merged, so cameras that are gone drop out;
        // for example, reading three cameras after five were shown leaves three rows.
        devices.clear();
        for (Device device : DeviceListProvider.getDeviceList()) {
            String deviceId = device.getDeviceId();
            // Online is true only when the status equals ONLINE's int value; any other status
            // shows as not online.
            devices.add(new ListDeviceBean(deviceId, DeviceManager.getInstance().getDeviceName(deviceId),
                    DeviceManager.getInstance().getDeviceStatus(deviceId) == DeviceStatusEnum.ONLINE.intValue()));
        }
        adapter.notifyDataSetChanged();
        // refreshLayout stays null until onCreateView has run, as when onPermissionGranted comes
        // first. In that case only the data and the adapter change, and the empty text and the
        // pull spinner wait for a later call.
        if (refreshLayout != null) {
            emptyText.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
            refreshLayout.finishRefresh();
        }
    }

    /** A permission that the home screen asked for was granted: the cameras are read again. */
    public void onPermissionGranted() {
        refreshDevices();
    }

    /** The live video of the camera. */
    private void open(ListDeviceBean device) {
        startActivity(new Intent(requireContext(), LiveVideoActivity.class)
                .putExtra("deviceId", device.getDeviceId())
                .putExtra("device_name", device.getDeviceName()));
    }

    private class DeviceAdapter extends RecyclerView.Adapter<RowHolder> {
        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(AddedDeviceListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            ListDeviceBean device = devices.get(position);
            holder.binding.setDevice(device);
            holder.binding.setPosition(position);
            // Applies the row's values now rather than at the next frame, so a recycled row does
            // not show the previous camera for a frame.
            holder.binding.executePendingBindings();
            // The listener is set on every bind because a recycled row's old listener would open
            // the camera that row showed before.
            holder.itemView.setOnClickListener(v -> open(device));
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        /**
         * The row's binding is kept so that each bind can set the device and position without
         * looking up views again.
         */
        final AddedDeviceListItemBinding binding;

        RowHolder(AddedDeviceListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
