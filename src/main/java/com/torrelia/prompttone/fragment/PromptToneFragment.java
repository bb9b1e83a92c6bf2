/*
 * Shows the prompt tone list for one device, plays tones on tap, and saves, renames and deletes
 * them. onAttach must run first: it reads the device id and optional event id and builds the
 * adapter before onCreateView loads the list through the view model. A save (loadSoundList)
 * refreshes the device, fetches its sound list and pushes the chosen tone. It then stores the
 * tone's name in SoundSettingManager and rewrites the buzzer output of the motion alarm policy
 * through applySound. currentTone drives playing and saving, while selectedTone holds the item
 * whose more dialog is open, for rename and delete.
 */
package com.torrelia.prompttone.fragment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerDevice;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.api.policy.IMotionAlarmPolicy;
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.config.PolicyEventBean;
import com.evlevio.smarthome.viewer.bean.config.RingFileBn;
import com.evlevio.smarthome.viewer.bean.output.OutputBean;
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.base.BaseTitleFragment;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.bean.output.BuzzerOutputParam;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.DeviceStrategyManager;
import com.torrelia.framwork.manager.SoundSettingManager;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.utiles.ToastUtils;
import com.torrelia.framwork.utiles.PromptDialog;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.PromptToneBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import adapter.PromptToneAdapter;

import model.PromptToneItem;

import listener.OnPlayStateListener;
import listener.OnRenameListener;
import listener.OnToneItemListener;

import callback.CompleteCallback;
import callback.DialogCallback;
import callback.FinishCallback;

/**
 * Acts as its own item, playback and rename listener, so the adapter and view model call back into
 * this fragment.
 */
public class PromptToneFragment extends BaseTitleFragment implements OnToneItemListener, OnPlayStateListener, OnRenameListener {

    /**
     * SDK device handle created in onAttach; used to audition and delete sounds on the device.
     */
    IZJViewerDevice device;
    private com.torrelia.prompttone.databinding.PromptToneSettingLayoutBinding binding;
    com.torrelia.prompttone.viewmodel.PromptToneViewModel viewModel;
    PromptToneAdapter adapter;
    /**
     * Tone last tapped; a save pushes and applies this tone, and the audition dialog plays it.
     */
    PromptToneItem currentTone;
    /**
     * Loaded from the view model and handed to the adapter after a cast to ArrayList, so
     * loadPromptTones has to return an ArrayList.
     */
    List<PromptToneItem> promptTones;
    /**
     * Non-empty file names from the device's last fetched sound list; null until a save has
     * fetched it.
     */
    private List<String> ringFileNames;
    private Bundle arguments;
    /**
     * Receives the saved sound name in onComplete with the value 100000.
     */
    private DeviceStrategyManager settingManager;
    private AddToneFragment soundListFragment;
    /**
     * -1 when the arguments lack "eventID". In that case applySound edits every event's buzzer
     * output rather than the output of one event.
     */
    private int eventId;
    private ITask soundListTask;
    /**
     * Passed to AddToneFragment as "number"; a save stops with the failure toast when it is 0.
     * Never reassigned in this class.
     */
    private int soundNumber = 100;
    /**
     * Bottom dialog built by showMoreDialog; onClick closes it after any click.
     */
    private AlertDialog moreDialog;
    /**
     * Item whose more dialog was opened; rename and delete act on it, and removeTone clears it.
     */
    private PromptToneItem selectedTone;
    private TextView titleTextView;
    private String lastPlayedName;
    private boolean playing;
    /**
     * Set before the sound list request and cleared on every result of that request, so a second
     * save can't start while one runs.
     */
    private boolean saving = false;
    /**
     * Set in onAttach and cleared by showNotSettingDialog, so the not-set notice shows at most
     * once per attach.
     */
    private boolean pendingLoad;
    /**
     * Time of the last non-title tap; playable taps within 500 ms of it are ignored.
     */
    private long lastClickTime = 0;
    /**
     * Read from the "deviceID" argument in onAttach; it keys every SDK and SoundSettingManager
     * call here.
     */
    String deviceId;


    /**
     * 更新所有提示音的选中状态
     *
     */
    final void updateSelectedState(PromptToneItem selectedItem) {
        // Built-in items match by file name and recorded items by uuid. With a null selection, the
        // stored device sound name is compared with each built-in uuid and recorded file name instead.
        if (promptTones != null) {
            // Read once before the loop; only the null-selection branch uses it.
            String deviceSoundName = SoundSettingManager.getInstance(BaseApplication.getInstance(), deviceId).getSoundName(deviceId);
            for (PromptToneItem t : promptTones) {
                if (selectedItem != null) {
                    if ((!selectedItem.isDefault() && selectedItem.getUuid().equals(t.getUuid())) || (selectedItem.isDefault() && selectedItem.getFileName().equals(t.getFileName()))) {
                        t.setSelected(true);
                    } else {
                        t.setSelected(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(deviceSoundName) && deviceSoundName.equals(t.isDefault() ? t.getUuid() : t.getFileName())) {
                        t.setSelected(true);
                        // The first match returns at once, so items after it keep their previous
                        // selected flag instead of being cleared.
                        return;
                    }
                    t.setSelected(false);
                }
            }
        }
    }

    /**
     * Writes soundName into the buzzer output params of the motion alarm policy and sends the
     * policy to the device. With an event id, only that event's buzzer outputs change. Otherwise
     * every event's buzzer outputs change, and a default policy is created if the device lists
     * none. "a1" is written as an empty sound name in both paths.
     */
    final void applySound(String soundName) {
        AlarmPolicyBean alarmPolicyBean;
        if (eventId != -1) {
            alarmPolicyBean = updateEventPolicy(soundName);
        } else {
            alarmPolicyBean = buildMotionAlarmPolicy(soundName);
        }
        // Success is not reported; a failure to write the policy shows the save-failed toast.
        ZJViewerSdk.getInstance().newPolicyInstance(deviceId).setAlarmPolicy(alarmPolicyBean, new IResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int error) {
                // The result can arrive after the activity is gone, so the toast is shown only
                // while it is still alive.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ToastUtils.showLongText(getResources().getString(R.string.save_faild));
                }
            }
        });
    }

    /**
     * Offers to play the just-saved tone on the device. Confirm can be pressed again and again,
     * each time showing progress until the device answers. Only cancel closes the dialog.
     */
    private void showAuditionDialog() {
        final PromptDialog dialog = new PromptDialog(getActivity());
        DialogContentBean bean = new DialogContentBean();
        bean.setRightBtnText(getResources().getString(R.string.alarm_record_audition));
        bean.setRightBtnTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.theme_color));
        bean.setLeftBtnText(getResources().getString(R.string.cancel_btn));
        bean.setLeftBtnTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.theme_color));
        bean.setTitleImageVisible(true);
        bean.setContent(getResources().getString(R.string.alarm_record_save));
        dialog.show(getContext(), bean, new DialogCallback() {
            @Override
            public void onConfirm(String editText) {
                // Progress stays visible until playSound answers; the dialog stays open for
                // another audition.
                dialog.setProgressVisible(true);
                String type = currentTone.getUuid();
                // Maps the current tone to the name the device plays: "a1" becomes empty, "b1" and
                // "c1" are sent as they are, and any other tone is sent by its file name. For
                // example, a recorded tone named "Door" plays "Door".
                type = type.equals("b1") || type.equals("c1") || type.equals("a1") ? (type.equals("a1") ? "" : type) : currentTone.getFileName();
                //试听播放提示音
                ZJLog.i("PromptTone", "playDeviceSound = " + type);
                device.playSound(type, new IResultCallback() {
                    @Override
                    public void onError(int error) {
                        ZJLog.i("playDeviceSound", "设备提示音试听失败 Error = " + error);
                        dialog.setProgressVisible(false);
                    }

                    @Override
                    public void onSuccess() {
                        ZJLog.i("playDeviceSound", "设备提示音试听成功");
                        dialog.setProgressVisible(false);
                    }
                });
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Removes a tone on the app side: its recording file, its database row by uuid and its list
     * entry, then closes the dialog. Callers refresh the adapter afterwards.
     */
    final void removeTone(File pcmFile, PromptToneItem toneItem, PromptDialog dialog) {
        if (pcmFile.exists()) {
            pcmFile.delete();
        }
        LitePal.deleteAll(PromptToneBean.class, "uuid = ?", toneItem.getUuid());
        // The entry removed is selectedTone. In the delete flow that is the same item passed as
        // toneItem, because onClick captured it from selectedTone.
        promptTones.remove(selectedTone);
        // When six entries remain, the fifth entry's file name is blanked. For example, deleting
        // one of seven entries leaves six, and index 4 gets an empty name.
        if (promptTones.size() == 6) {
            PromptToneItem fifthTone = promptTones.get(4);
            fifthTone.setFileName("");
            promptTones.set(4, fifthTone);
        }
        // Cleared because the tone it pointed to has been removed.
        selectedTone = null;
        dialog.dismiss();
    }

    /**
     * Deletes the temporary copy of currentTone: its file name plus ".pcm" in the view model's
     * temp directory. Called after the push succeeds or fails, and when the sound list request
     * fails.
     */
    private void deleteTempFile() {
        String pcmPath = viewModel.tempDir.concat(currentTone.getFileName().concat(".pcm"));
        File pcmFile = new File(pcmPath);
        if (pcmFile.exists()) {
            pcmFile.delete();
            Log.e("CMD_PUSH_SOUND_FILE", "删除临时文件成功");
        }
    }

    /**
     * Finds the device's motion alarm policy by policy id, or creates a default one, and sets
     * soundName on the buzzer outputs of every event.
     */
    @NonNull
    private AlarmPolicyBean buildMotionAlarmPolicy(String soundName) {
        List<AlarmPolicyBean> policyList = ZJViewerSdk.getInstance().newPolicyInstance(deviceId).getAlarmPolicyInfo();
        AlarmPolicyBean currentAlarmPolicy = null;
        if (policyList != null && policyList.size() > 0) {

            for (AlarmPolicyBean motionAlarmPolicy : policyList) {
                if (motionAlarmPolicy.getPolicyId() == DefaultPolicyIDEnum.MOTION_ALARM.intValue()) {
                    currentAlarmPolicy = motionAlarmPolicy;
                    break;
                }
            }
        }

        // Reached when the device lists no policies, an empty list, or no policy with the motion
        // alarm id.
        if (currentAlarmPolicy == null) {
            currentAlarmPolicy = ZJViewerSdk.getInstance().getPolicyFactoryInstance().createMotionAlarmPolicy(deviceId,
                    new IMotionAlarmPolicy.Builder().policyId(DefaultPolicyIDEnum.MOTION_ALARM.intValue())).getAlarmPolicyBean();
        }
        List<PolicyEventBean> policyEventList = currentAlarmPolicy.getPolicyEventList();
        // An existing policy with no events takes the event list of a freshly created default
        // motion policy.
        if (policyEventList == null || policyEventList.size() == 0) {
            policyEventList = ZJViewerSdk.getInstance().getPolicyFactoryInstance().createMotionAlarmPolicy(
                    deviceId).getAlarmPolicyBean().getPolicyEventList();
        }
        if (policyEventList != null && policyEventList.size() > 0) {
            for (PolicyEventBean eventBean : policyEventList) {
                List<OutputBean> outputBeanList = eventBean.getOutputList();
                if (outputBeanList != null && outputBeanList.size() > 0) {
                    for (OutputBean outputBean : outputBeanList) {
                        // Only buzzer outputs are rewritten; outputs of any other IoT type keep
                        // their params.
                        if (outputBean.getIoTType() == AIIoTTypeEnum.BUZZER.intValue()) {
                            BuzzerOutputParam buzzerOutputParam = JsonSerializer.fromJson(outputBean.getParam(),
                                    BuzzerOutputParam.class);
                            // A buzzer output whose param does not parse gets a new param with
                            // ctrl type "0" and the policy's IoT type as alarm type.
                            if (buzzerOutputParam == null) {
                                buzzerOutputParam = new BuzzerOutputParam();
                                buzzerOutputParam.setCtrlType("0");
                                buzzerOutputParam.setAlarmType(String.valueOf(currentAlarmPolicy.getIoTType()));
                            }
                            buzzerOutputParam.setSoundName(soundName.equals("a1") ? "" : soundName);
                            outputBean.setParam(JsonSerializer.toJson(buzzerOutputParam));
                        }
                    }
                }
            }
        }
        // Set back because the list may have come from the default policy rather than from
        // currentAlarmPolicy itself.
        currentAlarmPolicy.setPolicyEventList(policyEventList);
        return currentAlarmPolicy;
    }

    /**
     * Like buildMotionAlarmPolicy, but it changes only the outputs of the event whose id equals
     * eventId. It edits the first motion alarm policy found in place and returns it. It returns
     * null when the device lists no motion alarm policy, and never creates one.
     */
    private AlarmPolicyBean updateEventPolicy(String soundName) {
        List<AlarmPolicyBean> policyList = ZJViewerSdk.getInstance().newPolicyInstance(deviceId).getAlarmPolicyInfo();
        for (AlarmPolicyBean motionAlarmPolicy : policyList) {
            if (motionAlarmPolicy.getPolicyId() == DefaultPolicyIDEnum.MOTION_ALARM.intValue()) {
                List<PolicyEventBean> policyEventList = motionAlarmPolicy.getPolicyEventList();
                for (PolicyEventBean event : policyEventList) {
                    if (event.getEventId() == eventId) {
                        List<OutputBean> outputBeanList = event.getOutputList();
                        for (OutputBean outputBean : outputBeanList) {
                            if (outputBean.getIoTType() == AIIoTTypeEnum.BUZZER.intValue()) {
                                BuzzerOutputParam buzzerOutputParam = outputBean.getParamObj(BuzzerOutputParam.class);
                                // As in buildMotionAlarmPolicy, a buzzer output with no readable
                                // param gets a new one.
                                if (buzzerOutputParam == null) {
                                    buzzerOutputParam = new BuzzerOutputParam();
                                    buzzerOutputParam.setCtrlType("0");
                                    buzzerOutputParam.setAlarmType(String.valueOf(motionAlarmPolicy.getIoTType()));
                                }
                                buzzerOutputParam.setSoundName(soundName.equals("a1") ? "" : soundName);
                                outputBean.setParam(JsonSerializer.toJson(buzzerOutputParam));
                            }
                        }
                    }
                }
                // Returned even when no event id matched; the policy is then sent unchanged.
                return motionAlarmPolicy;
            }
        }
        return null;
    }

    /**
     * Keeps device ring file names in order and skips empty ones. onClick looks the tone up in them
     * to pick the delete warning text.
     */
    private List<String> extractFileNames(List<RingFileBn> ringFiles) {
        List<String> fileNames = new ArrayList<>();
        for (RingFileBn file : ringFiles) {
            if (TextUtils.isEmpty(file.getFileName()))
                continue;
            fileNames.add(file.getFileName());
        }
        return fileNames;
    }

    private void initData() {
        showLoading(false);
        setupRecyclerView();
    }

    private void onOkClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ok_btn) {
            dismissDialog();
        }
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = binding.toneList;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        hideLoading();
        promptTones = viewModel.loadPromptTones(deviceId);
        // The cast throws ClassCastException if loadPromptTones returns any List that is not an
        // ArrayList.
        adapter.setData((ArrayList<PromptToneItem>) promptTones);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected View onCreateView(ViewGroup container) {
        // Inflated without a parent; the returned root is attached by the base fragment.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.prompt_tone_setting_layout, null, false);
        // The view model must exist before initData, because setupRecyclerView reads the tone list
        // from it with deviceId set by onAttach.
        viewModel = new com.torrelia.prompttone.viewmodel.PromptToneViewModel(getContext(), this.deviceId);
        viewModel.setRenameListener(this);
        viewModel.setPlayListener(this);
        initData();
        // Drops any AddToneFragment reference left from an earlier view.
        if (soundListFragment != null) {
            soundListFragment = null;
        }

        return binding.getRoot();
    }

    @Override
    public void bindTitleView(TextView view) {
        titleTextView = view;
        // Save stays disabled and greyed until a playable tone is tapped in onToneSelected.
        titleTextView.setEnabled(false);
        titleTextView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.navigation_check_color));
    }

    @Override
    public TitleStatus getTitleStatus() {
        TitleStatus titleStatus = new TitleStatus();
        titleStatus.setRightText(getString(R.string.save_btn));
        titleStatus.setNextStepVisible(true);
        titleStatus.setRightTextColor(getResources().getColor(R.color.navigation_check_color));
        titleStatus.setBackVisible(true);
        titleStatus.setTitle(getString(R.string.alarm_settings_voice_tips));
        return titleStatus;
    }


    /**
     * Stops audio and cancels any running sound list request, then finishes the whole activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        viewModel.stopAudio();
        if (soundListTask != null) {
            soundListTask.cancelRequest();
        }
        getActivity().finish();
    }

    /**
     * Handles taps on list items. Titles are ignored, and the add item opens AddToneFragment. Any
     * other item, if more than 500 ms have passed since the last tap, enables Save, plays the tone
     * locally and marks it selected.
     */
    @Override
    public void onToneSelected(PromptToneItem tone) {
        if (tone.isTitle()) {
            return;
        }
        currentTone = tone;
        // Only a non-built-in add item opens the add screen; a built-in one falls through to the
        // play path.
        if (tone.isAddItem() && !tone.isDefault()) {
            viewModel.stopPlayback();
            Bundle bundle = new Bundle();
            bundle.putString("deviceID", deviceId);
            bundle.putInt("number", soundNumber);
            soundListFragment = new AddToneFragment();
            soundListFragment.setArguments(bundle);
            soundListFragment.setTitleListener(getTitleListener());
            addFragment(R.id.content_layout, soundListFragment);
        } else {
            // lastClickTime is updated on every non-title tap, even ignored ones, so rapid taps
            // keep extending the window. For example, taps at 0, 400 and 800 ms play only the
            // first.
            if (System.currentTimeMillis() - lastClickTime > 500) {
                if (titleTextView != null) {
                    titleTextView.setEnabled(true);
                    titleTextView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_666666));
                }
                viewModel.stopPlayback();
                if (!tone.isDefault()) {
                    // currentTone becomes the list entry equal to the tapped tone.
                    int position = promptTones.indexOf(tone);
                    currentTone = promptTones.get(position);
                    viewModel.playRecordFile(tone.getUuid(), false);
                    if (!TextUtils.isEmpty(lastPlayedName)) {
                        viewModel.stopRecordFile();
                        lastPlayedName = tone.getUuid();
                    }
                    // Flips on each recorded tone tap; videoPlayCompleted resets it.
                    playing = !playing;
                } else {
                    // Built-in uuids "a1", "b1" and "c1" select a raw resource; any other built-in
                    // uuid leaves file at 0.
                    int file = 0;
                    String type = tone.getUuid();
                    if (type.equals("a1")) {
                        file = R.raw.a_video;
                    } else if (type.equals("b1")) {
                        file = R.raw.b_video;
                    } else if (type.equals("c1")) {
                        file = R.raw.c_video;
                    } else if (type.equals("d1")) {
                    }
                    viewModel.playRawSound(file);
                }
                updateSelectedState(tone);
                adapter.notifyDataSetChanged();
            }
        }
        lastClickTime = System.currentTimeMillis();

    }

    @Override
    public void showNotSettingDialog() {
        // pendingLoad is cleared before the dialog is built, so repeat calls after the first one
        // return here.
        if (!pendingLoad)
            return;
        pendingLoad = false;
        com.torrelia.framwork.DialogOptions builder = new com.torrelia.framwork.DialogOptions();
        builder.setTitleVisible(true);
        builder.setTitle(getResources().getString(R.string.prompt));
        builder.setContent(getResources().getString(R.string.list_no_setting));
        builder.setConfirmText(getResources().getString(R.string.confirm_know_btn));
        builder.setSingleButton(true);
        builder.setConfirmTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_007AFF));
        builder.setOnConfirmListener(view -> onOkClick(view));
        showDialog(getActivity(), builder);
    }

    /**
     * Opens the bottom sheet for rename and delete. The binding gets this fragment as click
     * handler, so its buttons reach onClick.
     */
    @Override
    public void showMoreDialog(PromptToneItem tone) {
        selectedTone = tone;
        View root = LayoutInflater.from(getContext()).inflate(R.layout.prompt_tont_list_more_setting, null);
        moreDialog = new AlertDialog.Builder(getContext(), R.style.dialogNoBg).create();
        com.torrelia.prompttone.databinding.PromptTontListMoreSettingBinding dialogBinding = DataBindingUtil.bind(root);
        dialogBinding.setClickHandler(this);
        String name = selectedTone.getFileName();
        // The shown name is cut at the first underscore. For example, "Door_2" shows as "Door"; a
        // name without one shows whole.
        int index = name.indexOf("_");
        if (index != -1) {
            name = name.substring(0, index);
        }
        dialogBinding.setName(name);
        moreDialog.show();
        // Content is set on the window only after show(), replacing the dialog's own layout, and
        // then the width spans the screen at the bottom.
        Window window = moreDialog.getWindow();
        window.setContentView(dialogBinding.getRoot());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Saves currentTone to the device after a device info refresh. When no save is running, it
     * fetches the device sound list, pushes the tone file, then stores and applies the tone's name
     * and offers an audition. While a save is running, a call only opens the audition dialog.
     */
    @Override
    public void loadSoundList() {
        super.loadSoundList();
        DeviceManager.getInstance().refreshDeviceInfo(deviceId, true, new FinishCallback() {
            @Override
            public void onFinish() {
                TextUtils.isEmpty(SoundSettingManager.getInstance(getContext(), deviceId).getSetting(deviceId, 100000));
                if (!saving) {
                    saving = true;
                    // With soundNumber 0 the save ends with the failure toast and saving stays
                    // true, so later calls take the audition branch.
                    if (soundNumber == 0) {
                        if (getActivity() == null || getActivity().isFinishing())
                            return;
                        ToastUtils.showLongText(getResources().getString(R.string.save_faild));
                        return;
                    }
                    showLoading(false);
                    //获取设备提示音列表
                    soundListTask = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getSoundList(new IGetSoundListCallback() {
                        @Override
                        public void onGetSoundList(int number, int used, final List<RingFileBn> soundList) {
                            // Cached for onClick's delete warning and passed to pushSoundFile
                            // below.
                            ringFileNames = extractFileNames(soundList);
                            // The push receives currentTone's uuid and file name plus the device's
                            // current file names.
                            viewModel.pushSoundFile(new CompleteCallback() {
                                @Override
                                public void onError(ErrorEnum err) {
                                    ZJLog.i("CMD_PUSH_SOUND_FILE", "失败 = " + err);
                                    deleteTempFile();
                                    hideLoading();
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        ToastUtils.showLongText(getResources().getString(R.string.save_faild));
                                    }
                                    saving = false;
                                }

                                @Override
                                public void onComplete() {
                                    String soundName;
                                    // Built-in tones are stored by uuid and recorded ones by file
                                    // name, matching how updateSelectedState and
                                    // DeleteConfirmListener compare the stored name.
                                    if (currentTone.isDefault()) {
                                        soundName = currentTone.getUuid();
                                    } else {
                                        soundName = currentTone.getFileName();
                                    }

                                    SoundSettingManager.getInstance(getContext(), deviceId).setSoundName(soundName);

                                    applySound(soundName);

                                    // 100000 is the same value passed to getSetting at the start
                                    // of the refresh callback.
                                    settingManager.updateAlarmSound(soundName, 100000);
                                    deleteTempFile();
                                    ZJLog.i("CMD_PUSH_SOUND_FILE", "成功");
                                    showAuditionDialog();
                                    hideLoading();
                                    // saving is cleared here and on both failure paths, each time
                                    // after loading is hidden.
                                    saving = false;
                                }
                            }, deviceId, currentTone.getUuid(), currentTone.getFileName(), ringFileNames);
                        }

                        @Override
                        public void onError(int error) {
                            ZJLog.i("CMD_PUSH_SOUND_FILE", "失败1 = " + error);
                            deleteTempFile();
                            hideLoading();
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                ToastUtils.showLongText(getResources().getString(R.string.save_faild));
                            }
                            saving = false;
                        }
                    });

                } else {
                    showAuditionDialog();
                }
            }
        });
    }

    /**
     * Reads the arguments. eventID defaults to -1 when absent, while deviceID is read outside the
     * null check, so the fragment must be created with arguments.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        arguments = getArguments();
        if (arguments != null) {
            eventId = arguments.getInt("eventID", -1);
        }
        deviceId = arguments.getString("deviceID");
        adapter = new PromptToneAdapter(this);
        adapter.setToneListener(this);
        // Arms the one-time not-set notice.
        pendingLoad = true;
        device  = ZJViewerSdk.getInstance().newDeviceInstance(deviceId);
        settingManager = DeviceStrategyManager.getInstance();
    }

    /**
     * Click handler for the more dialog. Rename opens the view model's rename dialog for
     * selectedTone, and delete asks for confirmation through DeleteConfirmListener. Any click then
     * closes the more dialog.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chege_name) {
            viewModel.showRenameDialog(getActivity(), selectedTone);
        } else if (id == R.id.delete_item) {
            // Captured now so the listener keeps this item even if selectedTone is reassigned
            // before confirmation.
            final PromptToneItem item = selectedTone;
            final PromptDialog dialog = new PromptDialog(getActivity());
            DialogContentBean bean = new DialogContentBean();
            bean.setTitle(getResources().getString(R.string.prompt));
            bean.setRightBtnText(getResources().getString(R.string.delete));
            bean.setRightBtnTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.theme_color));
            bean.setLeftBtnTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.theme_color));
            bean.setLeftBtnText(getResources().getString(R.string.cancel_btn));
            String deleteName = selectedTone.getFileName();
            // The stronger delete warning is used when the tone's name equals a file on the device.
            if (ringFileNames != null && ringFileNames.contains(deleteName)) {
                bean.setContent(getResources().getString(R.string.alarm_confirm_delete1));
            } else {
                bean.setContent(getResources().getString(R.string.alarm_confirm_delete));
            }
            dialog.show(getContext(), bean, new DeleteConfirmListener(this, dialog, item));
        }
        if (moreDialog != null) {
            moreDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view model's player and recorder and stops playback when the fragment is
        // destroyed.
        viewModel.releasePlayer();
        viewModel.releaseRecorder();
        viewModel.stopPlayback();
        if (soundListFragment != null) {
            soundListFragment = null;
        }
    }

    @Override
    public void renameConfirm(String userDefinedName) {
        // Updates the database row with this tone's uuid and the in-memory item, and also the
        // stored device sound name when this tone is the applied one.
        PromptToneItem renamedTone = selectedTone;
        ContentValues values = new ContentValues();
        values.put("filename", userDefinedName);
        LitePal.updateAll(PromptToneBean.class, values, "uuid = ?", renamedTone.getUuid());
        // Compared before setFileName, since afterwards the item carries the new name.
        boolean applied = renamedTone.getFileName().equals(SoundSettingManager.getInstance(getContext(), deviceId).getSoundName(deviceId));
        renamedTone.setFileName(userDefinedName);
        // The stored device sound name follows the new name when the renamed tone is the applied one.
        if (applied)
            SoundSettingManager.getInstance(getContext(), deviceId).setSoundName(userDefinedName);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the view model when playback ends; it resets the flag toggled in onToneSelected.
     */
    @Override
    public void videoPlayCompleted() {
        playing = false;
    }

    /**
     * Lets the host stop playback in the add-tone screen when one is open.
     */
    public void stopSoundListPlayback() {
        if (soundListFragment != null) {
            soundListFragment.stopPlayback();
        }
    }

    public AddToneFragment getSoundListFragment() {
        return soundListFragment;
    }
}
