/*
 * Binds the live video screen layout through a 62-slot map of its views and eight included
 * layouts. The constructor casts each mapped slot to its view or binding type, passing all but
 * slots 2 and 11 to the base class. It then links every included binding as contained, clears
 * layout tags, stores the binding on the root view and invalidates everything. Seven of the
 * includes are observed local fields, each owning one bit of dirtyFlags, and an eighth bit records
 * a full-rebind request. hasPendingBindings, invalidateAll, setLifecycleOwner and executeBindings
 * each fan out over all eight child bindings in the same fixed order.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.view.LiveVideoBottomTabView;
import com.torrelia.care.view.zoom.ChangeVideoZoomView;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.view.MultiLightTimeView;

public class LiveVideoBinding extends LiveVideoBaseBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The view in slot 0 hosts five includes in slots 8 and 11 to 14, slot 1 hosts one in slot
        // 7 and slot 2 hosts two in slots 9 and 10; slots 0 to 2 are not looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(62);
        sIncludes.setIncludes(0, new String[] {"live_video_middle_ctrl_panel", "landscapelivevideocontrol",
                "infrared_setting", "light_setting", "weak_alarm_main"},
            new int[] {8, 11, 12, 13, 14},
            new int[] {R.layout.live_video_middle_ctrl_panel, R.layout.landscapelivevideocontrol,
                R.layout.infrared_setting, R.layout.light_setting, R.layout.weak_alarm_main});
        sIncludes.setIncludes(1, new String[] {"record_or_capture_prompt_live_layout"},
            new int[] {7},
            new int[] {R.layout.record_or_capture_prompt_live_layout});
        sIncludes.setIncludes(2, new String[] {"live_video_bottom_media_ctrl_panel", "live_video_bottom_ptz_ctrl_panel"},
            new int[] {9, 10},
            new int[] {R.layout.live_video_bottom_media_ctrl_panel, R.layout.live_video_bottom_ptz_ctrl_panel});
        // Each entry maps a view id to its slot, filling the ranges 3 to 6 and 15 to 61 left
        // between the include hosts and the includes, so a slot number used here must not also
        // appear in the include arrays.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vertical_device_status, 3);
        sViewsWithIds.put(R.id.device_traffic_tips, 4);
        sViewsWithIds.put(R.id.land_record_capture_prompt_layout, 5);
        sViewsWithIds.put(R.id.dac_layout, 6);
        sViewsWithIds.put(R.id.video_bg_rl, 15);
        sViewsWithIds.put(R.id.recording_rl, 16);
        sViewsWithIds.put(R.id.recording_red_iv, 17);
        sViewsWithIds.put(R.id.recording_time_tv, 18);
        sViewsWithIds.put(R.id.vertical_land_network_speed, 19);
        sViewsWithIds.put(R.id.last_image_iv, 20);
        sViewsWithIds.put(R.id.live_video_len_text, 21);
        sViewsWithIds.put(R.id.quality_btn_ll, 22);
        sViewsWithIds.put(R.id.current_quality_tv, 23);
        sViewsWithIds.put(R.id.sound_progress, 24);
        sViewsWithIds.put(R.id.loading_video_layout, 25);
        sViewsWithIds.put(R.id.loading_progressbar, 26);
        sViewsWithIds.put(R.id.load_video_img_icon, 27);
        sViewsWithIds.put(R.id.center_view, 28);
        sViewsWithIds.put(R.id.awaken_device_tv, 29);
        sViewsWithIds.put(R.id.device_close_rl, 30);
        sViewsWithIds.put(R.id.open_device_tv, 31);
        sViewsWithIds.put(R.id.device_switch, 32);
        sViewsWithIds.put(R.id.decoder_tv, 33);
        sViewsWithIds.put(R.id.connect_fail_view, 34);
        sViewsWithIds.put(R.id.title_rl, 35);
        sViewsWithIds.put(R.id.back_ll, 36);
        sViewsWithIds.put(R.id.back_icon_iv, 37);
        sViewsWithIds.put(R.id.setting_rl, 38);
        sViewsWithIds.put(R.id.play_mode_select, 39);
        sViewsWithIds.put(R.id.live_video_setting_iv, 40);
        sViewsWithIds.put(R.id.camera_name, 41);
        sViewsWithIds.put(R.id.double_screen_title_rl, 42);
        sViewsWithIds.put(R.id.double_screen_back_ll, 43);
        sViewsWithIds.put(R.id.double_screen_back_icon_iv, 44);
        sViewsWithIds.put(R.id.double_screen_setting_rl, 45);
        sViewsWithIds.put(R.id.video_paly_mode_iv, 46);
        sViewsWithIds.put(R.id.double_screen_live_video_setting_iv, 47);
        sViewsWithIds.put(R.id.double_screen_camera_name, 48);
        sViewsWithIds.put(R.id.control_content_layout, 49);
        sViewsWithIds.put(R.id.ptz_ability_layout, 50);
        sViewsWithIds.put(R.id.bottom_view, 51);
        sViewsWithIds.put(R.id.bottom_ll, 52);
        sViewsWithIds.put(R.id.ptz_imgBtn, 53);
        sViewsWithIds.put(R.id.mic_imgBtn, 54);
        sViewsWithIds.put(R.id.play_back_btn, 55);
        sViewsWithIds.put(R.id.dunction_imgBtn, 56);
        sViewsWithIds.put(R.id.dac_imgBtn, 57);
        sViewsWithIds.put(R.id.preset_bit_favorites, 58);
        sViewsWithIds.put(R.id.disable_view, 59);
        sViewsWithIds.put(R.id.new_light_setting, 60);
        sViewsWithIds.put(R.id.change_video_zoom, 61);
    }
    // views
    @androidx.annotation.NonNull
    private final RelativeLayout rootLayout;
    /**
     * The include in slot 11, held here instead of in the base class; it takes part in every
     * fan-out method but has none of the seven observed-field ids, so no bit of dirtyFlags tracks
     * it.
     */
    @androidx.annotation.Nullable
    private final RecordCapturePromptBinding includedControl;

    /**
     * Maps the tree into 62 slots using both the include table and the id table, then hands the
     * array to the private constructor.
     */
    public LiveVideoBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    private LiveVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed local fields, one per case in onFieldChange; the
        // remaining arguments are mapped slots cast to the types the base constructor expects, in
        // its parameter order.
        super(bindingComponent, root, 7
            , (TextView) bindings[29]
            , (ImageView) bindings[37]
            , (LinearLayout) bindings[36]
            , (ConstraintLayout) bindings[52]
            , (View) bindings[51]
            , (TextView) bindings[41]
            , (View) bindings[28]
            , (ChangeVideoZoomView) bindings[61]
            , (LinearLayout) bindings[34]
            , (FrameLayout) bindings[49]
            , (TextView) bindings[23]
            , (LiveVideoBottomTabView) bindings[57]
            , (View) bindings[6]
            , (TextView) bindings[33]
            , (LinearLayout) bindings[30]
            , (SwitchCompat) bindings[32]
            , (View) bindings[4]
            , (View) bindings[59]
            , (ImageView) bindings[44]
            , (LinearLayout) bindings[43]
            , (TextView) bindings[48]
            , (ImageView) bindings[47]
            , (LinearLayout) bindings[45]
            , (RelativeLayout) bindings[42]
            , (LiveVideoBottomTabView) bindings[56]
            , (InfraredSettingBinding) bindings[12]
            , (View) bindings[5]
            , (ImageView) bindings[20]
            , (LightSettingBinding) bindings[13]
            , (TextView) bindings[21]
            , (ImageView) bindings[40]
            , (AppCompatImageView) bindings[27]
            , (ProgressBar) bindings[26]
            , (RelativeLayout) bindings[25]
            , (LiveVideoBottomTabView) bindings[54]
            , (LiveVideoBottomMediaCtrlPanelBinding) bindings[9]
            , (LiveVideoMiddleCtrlPanelBinding) bindings[8]
            , (MultiLightTimeView) bindings[60]
            , (TextView) bindings[31]
            , (LiveVideoBottomTabView) bindings[55]
            , (ImageView) bindings[39]
            , (FrameLayout) bindings[58]
            , (LinearLayoutCompat) bindings[50]
            , (LiveVideoBottomTabView) bindings[53]
            , (LiveVideoBottomPtzCtrlPanelBinding) bindings[10]
            , (LinearLayout) bindings[22]
            , (RecordOrCapturePromptLiveLayoutBinding) bindings[7]
            , (ImageView) bindings[17]
            , (RelativeLayout) bindings[16]
            , (TextView) bindings[18]
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[38]
            , (ProgressBar) bindings[24]
            , (RelativeLayout) bindings[35]
            , (View) bindings[3]
            , (TextView) bindings[19]
            , (RelativeLayout) bindings[15]
            , (ImageView) bindings[46]
            , (RelativeLayout) bindings[1]
            , (WeakAlarmMainBinding) bindings[14]
            );
        // Linking each include as contained routes its rebind requests through this binding; every
        // link is made before invalidateAll below calls into the children.
        setContainedBinding(this.infraredSetting);
        setContainedBinding(this.lightSetting);
        this.includedControl = (RecordCapturePromptBinding) bindings[11];
        setContainedBinding(this.includedControl);
        // Slot 2 is the view that hosts the two bottom control panel includes.
        this.rootLayout = (RelativeLayout) bindings[2];
        // Clears the tag that the view-tree mapping used to find this view.
        this.rootLayout.setTag(null);
        setContainedBinding(this.bottomMediaCtrlPanel);
        setContainedBinding(this.middleCtrlPanel);
        setContainedBinding(this.bottomPtzCtrlPanel);
        setContainedBinding(this.recordPromptPanel);
        this.liveVideoRootLayout.setTag(null);
        this.recordPromptContainer.setTag(null);
        setContainedBinding(this.weakAlarmMain);
        // Stores this binding on the root view so it can be looked up from that view;
        // invalidateAll then runs last, once every child is linked.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with every bit set; the constructor's closing invalidateAll replaces it with 0x80
     * alone, so the seven child bits begin clear.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any child bits set earlier are dropped along with
                // the rest of the word.
                dirtyFlags = 0x80L;
        }
        recordPromptPanel.invalidateAll();
        middleCtrlPanel.invalidateAll();
        bottomMediaCtrlPanel.invalidateAll();
        bottomPtzCtrlPanel.invalidateAll();
        includedControl.invalidateAll();
        infraredSetting.invalidateAll();
        lightSetting.invalidateAll();
        weakAlarmMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero word, such as 0x20 after an infrared change, returns true without
            // querying the children; otherwise the first child with pending work ends the search
            // and later children are not asked.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (recordPromptPanel.hasPendingBindings()) {
            return true;
        }
        if (middleCtrlPanel.hasPendingBindings()) {
            return true;
        }
        if (bottomMediaCtrlPanel.hasPendingBindings()) {
            return true;
        }
        if (bottomPtzCtrlPanel.hasPendingBindings()) {
            return true;
        }
        if (includedControl.hasPendingBindings()) {
            return true;
        }
        if (infraredSetting.hasPendingBindings()) {
            return true;
        }
        if (lightSetting.hasPendingBindings()) {
            return true;
        }
        if (weakAlarmMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base call applies the owner to this binding, then each of the eight children
        // receives the same owner, null included.
        super.setLifecycleOwner(lifecycleOwner);
        recordPromptPanel.setLifecycleOwner(lifecycleOwner);
        middleCtrlPanel.setLifecycleOwner(lifecycleOwner);
        bottomMediaCtrlPanel.setLifecycleOwner(lifecycleOwner);
        bottomPtzCtrlPanel.setLifecycleOwner(lifecycleOwner);
        includedControl.setLifecycleOwner(lifecycleOwner);
        infraredSetting.setLifecycleOwner(lifecycleOwner);
        lightSetting.setLifecycleOwner(lifecycleOwner);
        weakAlarmMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the seven observed-field ids to their handlers; an id outside 0 to 6 falls through
        // and returns false, as does each handler for any field id other than 0.
        switch (localFieldId) {
            case 0 :
                return onChangeLightSetting((LightSettingBinding) object, fieldId);
            case 1 :
                return onChangeRecordPrompt((RecordOrCapturePromptLiveLayoutBinding) object, fieldId);
            case 2 :
                return onChangeMiddleCtrl((LiveVideoMiddleCtrlPanelBinding) object, fieldId);
            case 3 :
                return onChangeBottomMediaCtrl((LiveVideoBottomMediaCtrlPanelBinding) object, fieldId);
            case 4 :
                return onChangeWeakAlarm((WeakAlarmMainBinding) object, fieldId);
            case 5 :
                return onChangeInfrared((InfraredSettingBinding) object, fieldId);
            case 6 :
                return onChangeBottomPtzCtrl((LiveVideoBottomPtzCtrlPanelBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below follows one pattern: field id 0 ORs its own bit into dirtyFlags under the
     * lock and returns true. For example, a light change followed by an infrared change on a clean
     * word gives 0x1 | 0x20 = 0x21.
     */
    private boolean onChangeLightSetting(LightSettingBinding LightSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordPrompt(RecordOrCapturePromptLiveLayoutBinding RecordPrompt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMiddleCtrl(LiveVideoMiddleCtrlPanelBinding MiddleCtrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomMediaCtrl(LiveVideoBottomMediaCtrlPanelBinding BottomMediaCtrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeakAlarm(WeakAlarmMainBinding WeakAlarm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfrared(InfraredSettingBinding Infrared, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * This is the highest child bit, 0x40; bit 0x80 stays reserved for invalidateAll, so a change
     * here never looks like a full rebind.
     */
    private boolean onChangeBottomPtzCtrl(LiveVideoBottomPtzCtrlPanelBinding BottomPtzCtrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The word is cleared before the children run, so a bit set while they execute
            // survives this pass and keeps hasPendingBindings true; the bits are not consulted,
            // and every child is executed each time.
            this.dirtyFlags = 0;
        }
        // Children run in the same fixed order used by invalidateAll and hasPendingBindings,
        // including includedControl even though no bit tracks it.
        executeBindingsOn(recordPromptPanel);
        executeBindingsOn(middleCtrlPanel);
        executeBindingsOn(bottomMediaCtrlPanel);
        executeBindingsOn(bottomPtzCtrlPanel);
        executeBindingsOn(includedControl);
        executeBindingsOn(infraredSetting);
        executeBindingsOn(lightSetting);
        executeBindingsOn(weakAlarmMain);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return true;
    }

	/* flag mapping
        flag 0 (0x1L): lightSetting
        flag 1 (0x2L): recordPromptPanel
        flag 2 (0x4L): middleCtrlPanel
        flag 3 (0x8L): bottomMediaCtrlPanel
        flag 4 (0x10L): weakAlarmMain
        flag 5 (0x20L): infraredSetting
        flag 6 (0x40L): bottomPtzCtrlPanel
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
