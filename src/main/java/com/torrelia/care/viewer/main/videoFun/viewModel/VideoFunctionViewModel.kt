/*
 * Builds the list of function rows shown for one camera and keeps those rows in step with changes
 * made through them. loadFunctions checks the SDK's ability checks, the shared-device status,
 * stored preferences and device state to decide which rows apply. It appends a VideoFunctionBean
 * for each one to the observable functionList, in the order alarm, protection, cruise, voice
 * change, flip and status lamp. The voice dialog from show, setProtectionMode and setStatusLamp
 * each rebuild a row and put it back at the index indexOf finds for it, so views bound to the list
 * pick up the new icon and name. deviceId and dialog are fields because applySound reads them
 * after loadFunctions and show have set them.
 */
package com.torrelia.care.viewer.main.videoFun.viewModel

import android.app.Activity
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.ViewModel
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.api.protection.ProtectionManager
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum
import com.evlevio.smarthome.viewer.constant.InversionTypeEnum
import com.evlevio.smarthome.viewer.constant.ProtectionModeEnum
import com.evlevio.smarthome.viewer.tools.DeviceAbilityTools
import com.torrelia.care.modelBean.VideoFunctionBean
import com.torrelia.care.viewer.R
import com.torrelia.framwork.base.BaseApplication
import com.torrelia.framwork.bean.output.CommonOutputParam
import com.torrelia.framwork.manager.DeviceManager
import com.torrelia.framwork.utiles.FastClickUtils
import com.torrelia.framwork.utiles.LoadingDialog
import com.torrelia.framwork.utiles.PreferenceHelper
import com.torrelia.framwork.network.JsonSerializer
import listener.AdListener

class VideoFunctionViewModel : ViewModel() {
    /**
     * Set on every show call that is not rejected as a fast click; each option click reports its
     * sound value through it.
     */
    private var listener: AdListener<Int>? = null
    private var deviceId: String? = ""

    /**
     * Observers of this ObservableArrayList are told of each add, remove and set; the type number
     * given to each bean (1 to 6) marks which feature the row stands for.
     */
    val functionList = ObservableArrayList<VideoFunctionBean>()

    private var dialog: LoadingDialog? = null

    /**
     * Reads device state only at call time and appends rows to whatever the list already holds; it
     * removes nothing first.
     */
    fun loadFunctions(deviceId: String) {
        this.deviceId = deviceId
        val instance = ZJViewerSdk.getInstance()
        // Shared status hides the protection, flip and lamp rows; the alarm, cruise and voice rows
        // are not gated by it.
        val isSharedDevice = DeviceManager.getInstance().isShareDevice(deviceId)// 是否为分享设备

        if (DeviceAbilityTools.isSupportOneKeyAlarm(deviceId)) {//能力集支持一键告警
            val alarmIcon = VideoFunctionBean(
                R.drawable.video_ic_alarm, R.string.one_click_alarm,
                type = 1)
            functionList.add(alarmIcon)
        }
        if (DeviceAbilityTools.isSupportDefences(deviceId) && !isSharedDevice) {//能力集支持布防
            //初始化防护模式
            val protectionBean = createProtectionBean(deviceId)
            functionList.add(protectionBean)
        }

        // The same device instance answers the cruise, doorbell, flip and lamp-state checks below.
        val viewerDevice = instance.newDeviceInstance(deviceId)
        //能力集支持电子巡航
        if (viewerDevice.getCameraBean(true).supportRectifyAbility()) {
            var cruiseIconId = R.drawable.video_ic_cruise
            // The key is deviceId followed by "ElectronicCruise", e.g. device "cam1" reads
            // "cam1ElectronicCruise"; a missing key counts as false, so the plain icon is shown.
            if (PreferenceHelper.getInstance(BaseApplication.getInstance())
                    .getBoolean(deviceId + "ElectronicCruise", false)
            ) {//已开启电子巡航获取状态
                cruiseIconId = R.drawable.video_ic_cruise_select
            }
            val cruiseIcon = VideoFunctionBean(cruiseIconId, R.string.cruise,
                type = 3)
            functionList.add(cruiseIcon)
        }
        //门铃变音
        val deviceInfo = viewerDevice.getDeviceInfo()
        if (deviceInfo.getDeviceType() == DeviceTypeEnum.PICTURE_DOORBELL) {
            // The store is named by deviceId plus the user token, so each account keeps its own
            // choice per device; applySound writes the same store and key, and the default 0 means
            // original sound.
            val videoSound = PreferenceHelper.getInstance(
                BaseApplication.getInstance(),
                deviceId + ZJViewerSdk.getInstance().getUserInstance().getUserToken()
            )
                .getInt("current_account_device_mutate", 0)
            // Starts with only an icon and type; applySoundBean then sets the name and icon from
            // the stored value.
            val videoFunctionBean = VideoFunctionBean(R.drawable.fun_mutate_tab_icon, type = 4)
            applySoundBean(videoSound, videoFunctionBean)
            functionList.add(videoFunctionBean)
        }

        //图像翻转，不是共享设备才显示
        if (viewerDevice.getCamInfo()
                .getInversionAbility() != InversionTypeEnum.NOT_SUPPORT.intValue() && !isSharedDevice
        ) {
            val videoFunctionBean = VideoFunctionBean(
                R.drawable.fun_picture_flip_overturn_icon,
                R.string.cleint_ptz_control_panel_flip_tips,
                type = 5)
            functionList.add(videoFunctionBean)
        }

        //状态指示灯，不是共享设备才显示
        if (instance.newIoTInstance(deviceId)
                .getInnerIoTInfo().isSupportStatusLamp() && !isSharedDevice
        ) {
            var lampIconId = R.drawable.fun_working_light_indilamp_icon
            // Only 1 selects the lit icon; any other value keeps the plain one.
            if (deviceInfo.getCurLedStatus() == 1) {//状态灯是开启状态
                lampIconId = R.drawable.fun_working_light_indilamp_select_icon
            }
            val videoFunctionBean = VideoFunctionBean(
                lampIconId,
                R.string.text_indicator_light,
                type = 6)

            functionList.add(videoFunctionBean)
        }
    }

    /**
     * Opens the voice-change dialog with currentSound marked; each option reports its value, marks
     * itself, then stores the choice and closes the dialog through applySound.
     */
    fun show(
        activity: Activity,
        currentSound: Int,
        onListener: AdListener<Int>
    ) {
        // Returns before touching listener or dialog, so a rejected click leaves the previous
        // dialog state as it was.
        if (FastClickUtils.isFastClick()) {
            // 快速操作时取消本次点击
            return
        } else {
            listener = onListener
            val loadLayout: View = View.inflate(activity, R.layout.voice_select_layotu, null)
            // Kept in a field so that applySound can dismiss it after a choice is made.
            dialog = LoadingDialog.getInstance().showDialog(activity, loadLayout)
            loadLayout.run {
                // 获取界面上所有的选项控件
                val item1View: View? = findViewById(R.id.item1_view)
                val item2View: View? = findViewById(R.id.item2_view)
                val item3View: View? = findViewById(R.id.item3_view)
                val item4View: View? = findViewById(R.id.item4_view)
                val item5View: View? = findViewById(R.id.item5_view)

                // 获取选中状态图标
                val select1Icon = findViewById<View>(R.id.select1_icon)
                val select2Icon = findViewById<View>(R.id.select2_icon)
                val select3Icon = findViewById<View>(R.id.select3_icon)
                val select4Icon = findViewById<View>(R.id.select4_icon)
                val select5Icon = findViewById<View>(R.id.select5_icon)

                // 根据当前选中的项，控制选中图标的显示与隐藏
                updateSelection(
                    currentSound,
                    select1Icon,
                    select2Icon,
                    select3Icon,
                    select4Icon,
                    select5Icon
                )

                // 为每个选项控件设置点击事件监听器
                item1View?.setOnClickListener {
                    // 处理原声选项的点击事件
                    listener?.onResult(0)
                    updateSelection(
                        0,
                        select1Icon,
                        select2Icon,
                        select3Icon,
                        select4Icon,
                        select5Icon
                    )
                    applySound(0)

                }
                // item2 maps to UNCLE_SOUND (2) and item3 to LOLI_SOUND (1), so the view order
                // does not follow the numeric order of the constants.
                item2View?.setOnClickListener {
                    // 处理大叔选项的点击事件
                    listener?.onResult(UNCLE_SOUND)
                    updateSelection(
                        UNCLE_SOUND,
                        select1Icon,
                        select2Icon,
                        select3Icon,
                        select4Icon,
                        select5Icon
                    )
                    applySound(UNCLE_SOUND)

                }
                item3View?.setOnClickListener {
                    // 处理萝莉选项的点击事件
                    listener?.onResult(LOLI_SOUND)
                    updateSelection(
                        LOLI_SOUND,
                        select1Icon,
                        select2Icon,
                        select3Icon,
                        select4Icon,
                        select5Icon
                    )
                    applySound(LOLI_SOUND)

                }
                item4View?.setOnClickListener {
                    // 处理男声选项的点击事件
                    listener?.onResult(MAN_SOUND)
                    updateSelection(
                        MAN_SOUND,
                        select1Icon,
                        select2Icon,
                        select3Icon,
                        select4Icon,
                        select5Icon
                    )
                    applySound(MAN_SOUND)
                }
                item5View?.setOnClickListener {
                    // 处理女生选项的点击事件
                    listener?.onResult(WOMAN_SOUND)
                    updateSelection(
                        WOMAN_SOUND,
                        select1Icon,
                        select2Icon,
                        select3Icon,
                        select4Icon,
                        select5Icon
                    )
                    applySound(WOMAN_SOUND)
                }
            }
        }
    }

    /**
     * 更新选中状态显示
     */
    private fun updateSelection(
        selectedPosition: Int,
        select1Icon: View,
        select2Icon: View,
        select3Icon: View,
        select4Icon: View,
        select5Icon: View
    ) {
        // Maps a value to one visible mark: 0 to icon 1, UNCLE_SOUND to icon 2, LOLI_SOUND to icon
        // 3, MAN_SOUND to icon 4 and WOMAN_SOUND to icon 5. A value with no branch, such as
        // ROBOT_SOUND (4), changes no visibility. INVISIBLE keeps each mark's space in the layout.
        if (selectedPosition == 0) {
            // 控制原声图标显示与隐藏
            select1Icon.visibility = View.VISIBLE
            select2Icon.visibility = View.INVISIBLE
            select3Icon.visibility = View.INVISIBLE
            select4Icon.visibility = View.INVISIBLE
            select5Icon.visibility = View.INVISIBLE

        } else if (selectedPosition == LOLI_SOUND) {
            select1Icon.visibility = View.INVISIBLE
            select2Icon.visibility = View.INVISIBLE
            select3Icon.visibility = View.VISIBLE
            select4Icon.visibility = View.INVISIBLE
            select5Icon.visibility = View.INVISIBLE
        } else if (selectedPosition == UNCLE_SOUND) {
            select1Icon.visibility = View.INVISIBLE
            select2Icon.visibility = View.VISIBLE
            select3Icon.visibility = View.INVISIBLE
            select4Icon.visibility = View.INVISIBLE
            select5Icon.visibility = View.INVISIBLE
        } else if (selectedPosition == MAN_SOUND) {
            // 控制男生图标显示与隐藏
            select1Icon.visibility = View.INVISIBLE
            select2Icon.visibility = View.INVISIBLE
            select3Icon.visibility = View.INVISIBLE
            select4Icon.visibility = View.VISIBLE
            select5Icon.visibility = View.INVISIBLE

        } else if (selectedPosition == WOMAN_SOUND) {
            select1Icon.visibility = View.INVISIBLE
            select2Icon.visibility = View.INVISIBLE
            select3Icon.visibility = View.INVISIBLE
            select4Icon.visibility = View.INVISIBLE
            // 控制女生图标显示与隐藏
            select5Icon.visibility = View.VISIBLE
        }
    }

    /**
     * 创建防护模式的Bean
     */
    private fun createProtectionBean(deviceId: String): VideoFunctionBean {
        // The protection service is looked up by name on each call and cast to ProtectionManager.
        val protectionManager = ZJViewerSdk.getInstance()
            .getSystemService<Any>("protection_service") as ProtectionManager
        // 获取设备的防护模式参数
        val protectionModeParam = protectionManager.getProtectionModeParam(deviceId)
        // 检查返回的protectionModeParam是否为布防状态
        var curMode: ProtectionModeEnum? = ProtectionModeEnum.CLOSE
        // The mode stays CLOSE unless the parameter exists and its open flag is 1.
        // getCurProtectionMode may still return null by its type, and applyProtectionMode treats
        // null like CLOSE.
        if (protectionModeParam != null && protectionModeParam.getOpenFlag() == 1) {
            // 调用getCurProtectionMode方法获取当前防护模式
            curMode = protectionManager.getCurProtectionMode(deviceId)
        }
        // Only the type is given here; applyProtectionMode fills in the name and image.
        val videoFunctionBean = VideoFunctionBean(type = 2)
        // 根据返回的模式，更新防护模式显示
        applyProtectionMode(curMode, videoFunctionBean)

        return videoFunctionBean
    }

    /**
     * Puts the camera in the mode through the protection service; the row then shows the mode the
     * camera is in.
     */
    fun setProtectionMode(deviceId: String, mode: ProtectionModeEnum, callback: IResultCallback) {
        (ZJViewerSdk.getInstance().getSystemService<Any>("protection_service") as ProtectionManager)
            .setProtectionMode(deviceId, mode, object : IResultCallback {
                override fun onSuccess() {
                    // The row is rebuilt by reading the mode back from the manager rather than
                    // from the mode argument. The list is updated before the caller hears of
                    // success. On error the row is left unchanged and only the code is passed on.
                    replace(createProtectionBean(deviceId))
                    callback.onSuccess()
                }

                override fun onError(errorCode: Int) = callback.onError(errorCode)
            })
    }

    /** Shows the entry in place of the list's one of its kind, if there is one. */
    fun replace(bean: VideoFunctionBean) {
        // indexOf relies on VideoFunctionBean's equals. A result of -1 means no element is equal
        // and the list stays unchanged; otherwise set sends a single change notification for that
        // index.
        val index = functionList.indexOf(bean)
        if (index != -1) {
            functionList[index] = bean
        }
    }

    /**
     * 更新防护模式显示
     */
    private fun applyProtectionMode(
        curMode: ProtectionModeEnum?,
        videoFunctionBean: VideoFunctionBean
    ) {
        // CLOSE and null both fall to the else branch and show the off label; REMOVAL and off
        // share the same image and differ only in their name.
        when (curMode) {
            ProtectionModeEnum.HOME -> {
                videoFunctionBean.setFunNameRes(R.string.scene_home)
                videoFunctionBean.setImgRes(R.mipmap.home_protection_img)
            }

            ProtectionModeEnum.AWAY -> {
                videoFunctionBean.setFunNameRes(R.string.scene_away_assist)
                videoFunctionBean.setImgRes(R.mipmap.away_home_protection_img)
            }

            ProtectionModeEnum.REMOVAL -> {
                videoFunctionBean.setFunNameRes(R.string.scene_disarm)
                videoFunctionBean.setImgRes(R.mipmap.removal)
            }

            else -> {
                videoFunctionBean.setFunNameRes(R.string.off_label)
                videoFunctionBean.setImgRes(R.mipmap.removal)
            }
        }
    }

    /**
     * 变音之后更新图标
     */
    private fun applySoundBean(sound: Int, soundBean: VideoFunctionBean) {
        // A value with no branch, such as 4 or 6, leaves the bean as it was built. From
        // loadFunctions that means an icon and no name; from applySound it means neither.
        if (sound == 0) {//原声
            soundBean.setFunNameRes(R.string.original_sound)
            soundBean.setImgRes(R.drawable.fun_mutate_tab_icon)
        } else if (sound == LOLI_SOUND) {//萝莉
            soundBean.setFunNameRes(R.string.loli_sound)
            soundBean.setImgRes(R.drawable.fun_mutate_loli_icon)
        } else if (sound == UNCLE_SOUND) {//大叔
            soundBean.setFunNameRes(R.string.uncle_sound)
            soundBean.setImgRes(R.drawable.fun_mutate_uncle_icon)
        } else if (sound == MAN_SOUND) {//男声
            soundBean.setFunNameRes(R.string.man_sound)
            soundBean.setImgRes(R.drawable.fun_mutate_male_icon)
        } else if (sound == WOMAN_SOUND) {//女声
            soundBean.setFunNameRes(R.string.women_sound)
            soundBean.setImgRes(R.drawable.fun_mutate_female_icon)
        }
    }

    private fun applySound(sound: Int) {
        // A fresh bean with only type 4 set, located in the list through indexOf and so through
        // VideoFunctionBean's equals.
        val videoFunctionBean = VideoFunctionBean(type = 4)
        applySoundBean(sound, videoFunctionBean)
        val index = functionList.indexOf(videoFunctionBean)
        if (index != -1) {
            // Removing and re-adding at the same index keeps the row's position, but observers see
            // a removal and an insertion rather than a single change.
            functionList.removeAt(index)
            functionList.add(index, videoFunctionBean)
        }
        // The value is stored even when no row was found, so the next loadFunctions shows the
        // chosen voice.
        PreferenceHelper.getInstance(
            BaseApplication.getInstance(),
            deviceId + ZJViewerSdk.getInstance().getUserInstance().getUserToken()
        )
            .putInt("current_account_device_mutate", sound)
        // Runs after every option click, so any choice closes the dialog.
        dialog?.dismiss()
    }

    /**
     * Sends "1" or "0", wrapped as JSON of CommonOutputParam, for the inner status lamp;
     * LampCallback updates the row only if the device reports success.
     */
    fun setStatusLamp(deviceId: String, open: Boolean, callback: IResultCallback) {
        ZJViewerSdk.getInstance().newIoTInstance(deviceId)
            .ctrlAIIotDevice(
                AIIoTTypeEnum.INNER_STATE_LAMP,
                0,
                JsonSerializer.toJson(CommonOutputParam(if (open) "1" else "0")),
                LampCallback(callback, open, this)
            )
    }

    /**
     * Holds the view model and the requested state until the SDK calls back, so the row can be
     * rebuilt without reading the device again.
     */
    class LampCallback(
        private val callback: IResultCallback,
        private val open: Boolean,
        private val viewModel: VideoFunctionViewModel
    ) : IResultCallback {
        override fun onSuccess() {
            // The icon follows the requested state, e.g. open = true picks the lit icon, rather
            // than a value read back from the device.
            val bean =
                VideoFunctionBean(
                    if (open) R.drawable.fun_working_light_indilamp_select_icon else R.drawable.fun_working_light_indilamp_icon,
                    R.string.text_indicator_light,
                    type = 6,
                )
            val index = viewModel.functionList.indexOf(bean)
            if (index != -1) {
                viewModel.functionList.removeAt(index)
                viewModel.functionList.add(index, bean)
            }
            // The caller is notified only after the list already shows the new state.
            callback.onSuccess()
        }

        override fun onError(errorCode: Int) {
            // Errors are passed on unchanged and leave the lamp row as it was.
            callback.onError(errorCode)
        }
    }

    companion object {
        /**
         * These values are passed to the listener and stored in preferences; original sound is 0
         * and has no constant of its own.
         */
        const val LOLI_SOUND = 1 //萝莉声
        const val UNCLE_SOUND = 2 //大叔声
        const val MAN_SOUND = 3 //男生声音
        const val ROBOT_SOUND = 4 //机械声音
        const val WOMAN_SOUND = 5 //女生声音
        const val EXTRA_SOUND = 6

    }

}
