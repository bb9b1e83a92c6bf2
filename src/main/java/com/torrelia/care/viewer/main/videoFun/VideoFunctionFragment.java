/*
 * Lays the camera's functions out in a grid backed by the view model's observable list and redraws
 * the grid whenever that list changes. setFunctionAvailableCallback sets the device id and is the
 * only call here that loads the list; without it, onCreateView takes the id from the deviceId
 * argument. A tap runs a function by its type. The buzzer, protection mode and status lamp go
 * through the SDK or view model, the door-bell sound and flip reach the render view, and any other
 * type goes to the host's listener.
 */
package com.torrelia.care.viewer.main.videoFun;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableList;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.evlevio.smarthome.viewer.constant.ProtectionModeEnum;
import com.torrelia.care.modelBean.VideoFunctionBean;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.videoFun.viewModel.VideoFunctionViewModel;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.bean.output.CommonOutputParam;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.utiles.KdToast;
import com.torrelia.framwork.utiles.PreferenceHelper;

import callback.ValueCallback;

/**
 * The live view's function panel: the functions that VideoFunctionViewModel finds for the camera
 * (one-key alarm, protection mode, electronic cruise, door-bell voice, image flip, status lamp).
 * Cruise goes to the host's listener by type; the others are worked here.
 */
public class VideoFunctionFragment extends Fragment {
    /** Told the type (1-6, as VideoFunctionBean) of a function that the host works. */
    public interface OnSelectedListener {
        void onSelected(int function);
    }

    /**
     * Created with the fragment, so the loaded list survives each new onCreateView.
     */
    private final VideoFunctionViewModel viewModel = new VideoFunctionViewModel();
    private String deviceId;
    /**
     * Must be set before a door-bell sound or flip entry is tapped, since both call it directly.
     */
    private ZJMediaRenderView renderView;
    private OnSelectedListener onSelectedListener;
    private FunctionAdapter adapter;

    public void setRenderView(ZJMediaRenderView renderView) {
        this.renderView = renderView;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    /** Finds the camera's functions once and tells whether there is any to show. */
    public void setFunctionAvailableCallback(String deviceId, ValueCallback<Boolean> callback) {
        this.deviceId = deviceId;
        // Loads only while the list is empty, so later calls reuse it. The answer reads the list
        // right after loadFunctions returns.
        if (viewModel.getFunctionList().isEmpty()) {
            viewModel.loadFunctions(deviceId);
        }
        callback.onResult(!viewModel.getFunctionList().isEmpty());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_function_fragment, container, false);
        // An id already given by setFunctionAvailableCallback wins over the fragment argument.
        if (deviceId == null && getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
        }
        RecyclerView recyclerView = view.findViewById(R.id.function_list);
        // Four functions per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new FunctionAdapter();
        recyclerView.setAdapter(adapter);
        // Every kind of change, from one replaced entry to a full load, redraws the whole grid.
        viewModel.getFunctionList().addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<VideoFunctionBean>>() {
            @Override
            public void onChanged(ObservableList<VideoFunctionBean> sender) {
                redraw();
            }

            @Override
            public void onItemRangeChanged(ObservableList<VideoFunctionBean> sender, int start, int count) {
                redraw();
            }

            @Override
            public void onItemRangeInserted(ObservableList<VideoFunctionBean> sender, int start, int count) {
                redraw();
            }

            @Override
            public void onItemRangeMoved(ObservableList<VideoFunctionBean> sender, int from, int to, int count) {
                redraw();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<VideoFunctionBean> sender, int start, int count) {
                redraw();
            }
        });
        return view;
    }

    /** The list changes on the device's answer thread too; the grid is redrawn on the main one. */
    private void redraw() {
        View view = getView();
        if (view != null) {
            // getView is null before onCreateView returns and after the view is gone, so changes
            // then are not drawn; the grid reads the list afresh when it next binds.
            view.post(adapter::notifyDataSetChanged);
        }
    }

    /** Shows the electronic cruise entry as on or off. */
    public void setCruiseState(boolean open) {
        // Type 3 is cruise. Its state comes from the host, and a tap on the entry goes to the
        // listener rather than being worked here.
        viewModel.replace(new VideoFunctionBean(open ? R.drawable.video_ic_cruise_select : R.drawable.video_ic_cruise, R.string.cruise, 3));
    }

    /** The one-key alarm: the camera's buzzer sounds. */
    public void onBuzzerClick(Activity activity) {
        // The toasts go through runOnUiThread, whatever thread the SDK answers on.
        ZJViewerSdk.getInstance().newIoTInstance(deviceId).ctrlAIIotDevice(AIIoTTypeEnum.BUZZER, 0,
                JsonSerializer.toJson(new CommonOutputParam("1")), new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        activity.runOnUiThread(() -> KdToast.showToast(R.string.function_alarm_sent));
                    }

                    @Override
                    public void onError(int errorCode) {
                        activity.runOnUiThread(() -> KdToast.showToast(R.string.warnning_request_failed));
                    }
                });
    }

    private void onFunctionClick(VideoFunctionBean bean) {
        Activity activity = requireActivity();
        if (bean.getType() == 1) {
            onBuzzerClick(activity);
        } else if (bean.getType() == 2) {
            // The array follows the dialog's item order, so which picks the mode: 0 home, 1 away,
            // 2 disarm (REMOVAL).
            ProtectionModeEnum[] modes = {ProtectionModeEnum.HOME, ProtectionModeEnum.AWAY, ProtectionModeEnum.REMOVAL};
            new AlertDialog.Builder(activity).setItems(new CharSequence[] {getString(R.string.scene_home),
                            getString(R.string.scene_away_assist), getString(R.string.scene_disarm)},
                    (dialog, which) -> viewModel.setProtectionMode(deviceId, modes[which], failureToast(activity))).show();
        } else if (bean.getType() == 4) {
            // Preferences are named by device id plus user token, so each device keeps its own
            // choice per account; 0 when none was saved.
            int sound = PreferenceHelper.getInstance(BaseApplication.getInstance(),
                    deviceId + ZJViewerSdk.getInstance().getUserInstance().getUserToken()).getInt("current_account_device_mutate", 0);
            // The picked sound type goes straight to the render view.
            viewModel.show(activity, sound, value -> renderView.setSoundType(value));
        } else if (bean.getType() == 5) {
            // The picture turns upside down, or back.
            boolean flip = bean.getImgRes() != R.drawable.fun_picture_flip_overturn_select_icon;
            // The entry's icon is the only record of the state. A tap on the plain icon gives flip
            // true, and a tap on the selected icon gives false.
            renderView.setFlip(flip);
            // Swapping the icon makes the next tap reverse this one. The flip reaches only the
            // render view, not the device.
            viewModel.replace(new VideoFunctionBean(flip ? R.drawable.fun_picture_flip_overturn_select_icon : R.drawable.fun_picture_flip_overturn_icon,
                    R.string.cleint_ptz_control_panel_flip_tips, 5));
        } else if (bean.getType() == 6) {
            // As with the flip, the icon decides: the plain icon means off, so a tap asks for on.
            // The icon is not swapped here.
            boolean open = bean.getImgRes() != R.drawable.fun_working_light_indilamp_select_icon;
            viewModel.setStatusLamp(deviceId, open, failureToast(activity));
        } else if (onSelectedListener != null) {
            onSelectedListener.onSelected(bean.getType());
        }
    }

    /** For a request whose success the panel shows: a failure is told in a toast. */
    private static IResultCallback failureToast(Activity activity) {
        // Each error code gets the same toast.
        return new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errorCode) {
                activity.runOnUiThread(() -> KdToast.showToast(R.string.warnning_request_failed));
            }
        };
    }

    private class FunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return viewModel.getFunctionList().size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass is enough because RecyclerView.ViewHolder is abstract
            // and the item's views are found by id on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_function_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VideoFunctionBean bean = viewModel.getFunctionList().get(position);
            ((ImageView) holder.itemView.findViewById(R.id.function_icon)).setImageResource(bean.getImgRes());
            TextView name = holder.itemView.findViewById(R.id.function_name);
            // A name resource of 0 means no name; clearing the text stops a recycled item from
            // keeping the previous entry's name.
            if (bean.getFunNameRes() != 0) {
                name.setText(bean.getFunNameRes());
            } else {
                name.setText("");
            }
            // The click captures the bean as it was bound; after a replace the grid is redrawn and
            // binds the new one.
            holder.itemView.setOnClickListener(v -> onFunctionClick(bean));
        }
    }
}
