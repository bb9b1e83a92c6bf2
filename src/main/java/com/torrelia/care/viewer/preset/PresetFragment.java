/*
 * Shows the camera's presets in a three-column grid and moves the camera to them. presetList is
 * the only thing the grid draws; loadPresets fills it when the view is created, and every device
 * answer is posted to the main thread before it changes the list or calls the host's callbacks. A
 * new preset starts with a picture passed to setPresetTitle: its dialog stores the typed name in
 * pendingName and calls savePreset, which picks the first free id and hands the result to
 * addPresetItem. A move to a preset reports its start and end to the two host callbacks. The host
 * can also ask whether a cruise task is on or running now.
 */
package com.torrelia.care.viewer.preset;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.preset.PresetManager;
import com.evlevio.smarthome.viewer.api.preset.cruise.entity.TaskTransitionEntity;
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.config.PresetBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.evlevio.smarthome.viewer.constant.NetWorkTypeEnum;
import com.evlevio.smarthome.viewer.internal.dataModel.PresetModel;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.LiveVideoActivity;
import com.torrelia.care.viewer.preset.model.task.BaseCruiseTaskModel;
import com.torrelia.framwork.utiles.KdToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import callback.PresetCallback;
import callback.PresetPositionCallback;
import callbacks.PresetSaveCallback;

/**
 * The live view's presets panel: the camera's saved positions (at most six) with their images. A tap
 * moves the camera there; a long press renames, deletes or sets/clears the watched (home) position;
 * the last cell saves the current view through the host's addPreset.
 */
public class PresetFragment extends Fragment {
    /**
     * Preset ids run from 1 to this value, and the add cell is hidden once this many presets are
     * shown.
     */
    private static final int MAX_PRESET = 6;

    private String deviceId;
    /**
     * contains and remove on this list go by PresetModel's equals.
     */
    private final List<PresetModel> presetList = new ArrayList<>();
    private PresetAdapter adapter;
    private PresetPositionCallback<PresetModel> presetPositionCallback;
    private PresetCallback<PresetModel> presetCallback;
    /** The name asked for in setPresetTitle, used by the save that follows it. */
    private String pendingName = "";
    /** The device answers on its own thread; the list and the host's views change on the main one. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.preset_fragment, container, false);
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
        }
        RecyclerView recyclerView = view.findViewById(R.id.preset_list);
        // Three columns, so at most six presets plus no add cell fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new PresetAdapter();
        recyclerView.setAdapter(adapter);
        // Must run after the adapter is created, because loadPresets notifies it; both reads it
        // makes return their values directly.
        loadPresets();
        return view;
    }

    private PresetManager manager() {
        return ZJViewerSdk.getInstance().getPresetInstance(requireContext());
    }

    /** Reads the camera's presets, marking the watched one. */
    private void loadPresets() {
        presetList.clear();
        // A null list leaves the grid with only the add cell.
        List<PresetBean> list = manager().getPresetList(deviceId);
        PresetInfo presetInfo = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getPresetInfo();
        if (list != null) {
            for (PresetBean bean : list) {
                PresetModel model = toModel(bean);
                // Only the preset whose id equals the device's watch preset id is marked 1;
                // without preset info none is watched.
                model.setWatched(presetInfo != null && bean.getPresetId() == presetInfo.getWatchPresetId() ? 1 : 0);
                presetList.add(model);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private PresetModel toModel(PresetBean bean) {
        PresetModel model = new PresetModel();
        model.presetID = bean.getPresetId();
        // A null name or picture id becomes an empty string, so the grid can set the name and
        // compare fileID with the image tag.
        model.name = bean.getName() == null ? "" : bean.getName();
        model.fileID = bean.getPicId() == null ? "" : bean.getPicId();
        model.deviceID = deviceId;
        if (bean.getPresetPoint() != null) {
            // The focal length comes from the preset point's z value; without a point it is left
            // as the model's default.
            model.setFocalLength(String.valueOf(bean.getPresetPoint().getZ()));
        }
        return model;
    }

    public int getPresetCount() {
        return presetList.size();
    }

    /** Whether an intelligent cruise task of the camera is switched on. */
    public boolean isCruiseEnabled() {
        // One open task is enough; with no matching policy the answer is false.
        for (BaseCruiseTaskModel task : cruiseTasks()) {
            if (task.isOpen()) {
                return true;
            }
        }
        return false;
    }

    /** Whether an intelligent cruise task of the camera runs now. */
    public boolean isCruising() {
        for (BaseCruiseTaskModel task : cruiseTasks()) {
            // Each task is checked against the current local hour and minute.
            if (task.isRunning(Calendar.getInstance())) {
                return true;
            }
        }
        return false;
    }

    /** The camera's intelligent cruise tasks, parsed from its guard and capture cruise policies. */
    private List<BaseCruiseTaskModel> cruiseTasks() {
        List<BaseCruiseTaskModel> tasks = new ArrayList<>();
        for (AlarmPolicyBean policy : ZJViewerSdk.getInstance().newPolicyInstance(deviceId).getAlarmPolicyInfo()) {
            // Only the guard and capture cruise types count, and a policy without prop is skipped.
            for (AIIoTTypeEnum type : new AIIoTTypeEnum[] {AIIoTTypeEnum.PTZ_CRUISE_GARRISON, AIIoTTypeEnum.PTZ_CRUISE_CAPTURE}) {
                if (policy.getIoTType() == type.intValue() && policy.getProp() != null) {
                    tasks.add(TaskTransitionEntity.INSTANCE.getCruiseTask(type, policy.getProp()));
                }
            }
        }
        return tasks;
    }

    public void setPresetPositionCallback(PresetPositionCallback<PresetModel> callback) {
        presetPositionCallback = callback;
    }

    public void setPresetCallback(PresetCallback<PresetModel> callback) {
        presetCallback = callback;
    }

    /**
     * The captured view of a new preset: asks for its name, then saves it at the current focal length.
     */
    public void setPresetTitle(Bitmap bitmap) {
        // With no activity, nothing is shown and the picture is dropped.
        if (getActivity() == null) {
            return;
        }
        EditText input = new EditText(getActivity());
        // The suggested name numbers one past the current count: with two presets it uses 3, even
        // if the id chosen later differs.
        input.setText(getString(R.string.preset_default_name, presetList.size() + 1));
        ImageView image = new ImageView(getActivity());
        image.setImageBitmap(bitmap);
        image.setAdjustViewBounds(true);
        android.widget.LinearLayout layout = new android.widget.LinearLayout(getActivity());
        layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        layout.addView(image);
        layout.addView(input);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.preset_save_title)
                .setView(layout)
                .setNegativeButton(R.string.cancel_btn, null)
                .setPositiveButton(R.string.ok_btn, (dialog, which) -> {
                    // savePreset reads and resets this name; an empty entry makes it fall back to
                    // the default name for the chosen id.
                    pendingName = input.getText().toString().trim();
                    // AP mode is read from the host activity's intent.
                    boolean apMode = requireActivity().getIntent().getBooleanExtra("ap_mode", false);
                    // The focal length goes as the string "0.0" and is parsed to 0.0 in
                    // savePreset.
                    savePreset(requireActivity(), "0.0", bitmap, new PresetSaveCallback<PresetModel>() {
                        @Override
                        public void onSuccess(PresetModel preset) {
                            // Already on the main thread, because savePreset posts its answer.
                            addPresetItem(preset);
                        }

                        @Override
                        public void onError(int errorCode) {
                            KdToast.showToast(R.string.save_faild);
                        }
                    }, apMode);
                })
                .show();
    }

    /** Saves the bitmap as a new preset under the first free id (1-6). */
    public void savePreset(Context context, String focalLength, Bitmap bitmap, PresetSaveCallback<PresetModel> callback, boolean apMode) {
        // Finds the lowest unused id: with presets 1, 2 and 4 the loop stops at 3. Each check
        // builds a model carrying only the id and device.
        int presetId = 1;
        while (presetId <= MAX_PRESET && presetList.contains(idModel(presetId))) {
            presetId++;
        }
        PresetManager manager = ZJViewerSdk.getInstance().getPresetInstance(context);
        // The mode is set on the manager before the add, so the add goes over AP or Wi-Fi.
        manager.setConnectMode(apMode ? NetWorkTypeEnum.AP : NetWorkTypeEnum.WIFI);
        String name = pendingName.isEmpty() ? context.getString(R.string.preset_default_name, presetId) : pendingName;
        // The name is used once, so a later save without the dialog gets the default name.
        pendingName = "";
        manager.addOnePreset(deviceId, presetId, name, bitmap, Double.parseDouble(focalLength), false, 0,
                new PresetManager.IAddPresetCallback() {
                    @Override
                    public void onSuccess(PresetBean presetBean) {
                        // The device answers on its own thread, so the model is built and the
                        // callback called on the main one.
                        mainHandler.post(() -> callback.onSuccess(toModel(presetBean)));
                    }

                    @Override
                    public void onError(int errorCode) {
                        mainHandler.post(() -> callback.onError(errorCode));
                    }
                });
    }

    /**
     * A probe holding only the id and device id, for the contains check in savePreset.
     */
    private PresetModel idModel(int presetId) {
        PresetModel model = new PresetModel();
        model.presetID = presetId;
        model.deviceID = deviceId;
        return model;
    }

    public void addPresetItem(PresetModel preset) {
        // A null preset or one already listed is ignored; before the view exists the list changes
        // without a redraw.
        if (preset != null && !presetList.contains(preset)) {
            presetList.add(preset);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** Moves the camera back to its watched (home) position, if one is set. */
    public void recoverDirection() {
        // The first watched preset wins; loadPresets and setHome each leave at most one marked.
        for (PresetModel preset : presetList) {
            if (preset.isWatched()) {
                goToPreset(preset);
                return;
            }
        }
        KdToast.showToast(R.string.preset_no_home_tips);
    }

    private void goToPreset(PresetModel preset) {
        // The host hears that a move starts (position state 1, loading on) before the request goes
        // out.
        if (presetPositionCallback != null) {
            presetPositionCallback.onPresetChanged(1, preset);
        }
        if (presetCallback != null) {
            presetCallback.onPresetLoading(true, preset);
        }
        manager().ctrlPtzToPresetPoint(deviceId, preset.presetID, new IResultCallback() {
            @Override
            public void onSuccess() {
                mainHandler.post(() -> {
                    // moved runs on success and on failure alike, so the host's loading state
                    // always ends.
                    moved(preset);
                    if (presetCallback != null) {
                        presetCallback.onPresetSelected(preset);
                    }
                });
            }

            @Override
            public void onError(int errorCode) {
                mainHandler.post(() -> {
                    moved(preset);
                    KdToast.showToast(R.string.warnning_request_failed);
                });
            }
        });
    }

    /**
     * Undoes goToPreset's opening calls: loading off and position state 0.
     */
    private void moved(PresetModel preset) {
        if (presetCallback != null) {
            presetCallback.onPresetLoading(false, preset);
        }
        if (presetPositionCallback != null) {
            presetPositionCallback.onPresetChanged(0, preset);
        }
    }

    private void showOptions(PresetModel preset) {
        // The middle item flips the home mark: it sets it on an unwatched preset and clears it on
        // the watched one; the indices 0, 1 and 2 are matched in the listener below.
        String[] items = {getString(R.string.prompt_tone_rename), getString(preset.isWatched()
                ? R.string.preset_clear_home : R.string.preset_set_home), getString(R.string.delete)};
        new AlertDialog.Builder(requireActivity()).setTitle(preset.name).setItems(items, (dialog, which) -> {
            if (which == 0) {
                rename(preset);
            } else if (which == 1) {
                setHome(preset, !preset.isWatched());
            } else {
                delete(preset);
            }
        }).show();
    }

    private void rename(PresetModel preset) {
        EditText input = new EditText(requireActivity());
        input.setText(preset.name);
        new AlertDialog.Builder(requireActivity()).setTitle(R.string.prompt_tone_rename).setView(input)
                .setNegativeButton(R.string.cancel_btn, null)
                .setPositiveButton(R.string.ok_btn, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    // The local name changes only after the device accepts; the picture id is sent
                    // unchanged.
                    manager().updataPreset(deviceId, preset.presetID, name, preset.fileID, result(() -> preset.name = name));
                }).show();
    }

    private void setHome(PresetModel preset, boolean watched) {
        if (watched) {
            // On success every other preset loses its mark, so only this one shows the home icon.
            manager().setWatchedPtz(requireContext(), deviceId, preset.presetID, preset.watchPointPollTime, result(() -> {
                for (PresetModel model : presetList) {
                    model.setWatched(model.equals(preset) ? 1 : 0);
                }
            }));
        } else {
            // On success only this preset's mark is cleared.
            manager().deleteWatchedPtz(requireContext(), deviceId, 0, result(() -> preset.setWatched(0)));
        }
    }

    private void delete(PresetModel preset) {
        // Whether the preset is watched is sent with the delete; it leaves the list only after
        // success, which frees its id for the next save.
        manager().deletePreset(deviceId, preset.presetID, preset.isWatched(), result(() -> presetList.remove(preset)));
    }

    /** A device answer that applies the change to the list on success and toasts a failure. */
    private IResultCallback result(Runnable change) {
        // The change runs on the main thread and the grid is redrawn after it; a failure only
        // shows a toast and leaves the list as it was.
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                mainHandler.post(() -> {
                    change.run();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(int errorCode) {
                mainHandler.post(() -> KdToast.showToast(R.string.warnning_request_failed));
            }
        };
    }

    /** Asks the hosting live view to capture the current picture as a new preset. */
    private void requestAddPreset() {
        ((LiveVideoActivity) requireActivity()).addPreset();
    }

    private class PresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // The add cell is shown while fewer than six presets exist: four presets give five
            // cells, six give six.
            return presetList.size() < MAX_PRESET ? presetList.size() + 1 : presetList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preset_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.preset_image);
            TextView name = holder.itemView.findViewById(R.id.preset_name);
            View home = holder.itemView.findViewById(R.id.preset_home_icon);
            // The position one past the last preset is the add cell, which exists only below six
            // presets.
            if (position == presetList.size()) {
                image.setImageResource(R.drawable.preset_add_bg);
                name.setText(R.string.preset_add);
                home.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> requestAddPreset());
                // Holders are reused, so the long-press listener of a preset cell is cleared here.
                holder.itemView.setOnLongClickListener(null);
                return;
            }
            PresetModel preset = presetList.get(position);
            name.setText(preset.name);
            home.setVisibility(preset.isWatched() ? View.VISIBLE : View.GONE);
            // The placeholder shows first; the tag records which picture this view now waits for.
            image.setImageResource(R.drawable.preset_image_bg);
            image.setTag(preset.fileID);
            manager().downloadPresetImage(deviceId, preset.fileID, new IImageLocalCallback() {
                @Override
                public void onSuccess(String path) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // The file is decoded on the callback's thread and set on the view's thread
                    // only when it decoded and the view still carries this preset's picture id, so
                    // a late answer for a reused view is dropped.
                    image.post(() -> {
                        if (bitmap != null && preset.fileID.equals(image.getTag())) {
                            image.setImageBitmap(bitmap);
                        }
                    });
                }

                // A failed download leaves the placeholder.
                @Override
                public void onError(int errorCode) {
                }
            });
            // Listeners are bound again on each bind, so they act on the preset now in this cell.
            holder.itemView.setOnClickListener(v -> goToPreset(preset));
            holder.itemView.setOnLongClickListener(v -> {
                showOptions(preset);
                return true;
            });
        }
    }
}
