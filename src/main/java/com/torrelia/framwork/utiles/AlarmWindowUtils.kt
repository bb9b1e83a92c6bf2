/*
 * Shows one alarm banner for incoming device events and routes taps on it to the matching screen.
 * The banner appears either as a top overlay window added through WindowManager or as an inline
 * view that the caller hosts. The object keeps the state of a single banner in shared fields: the
 * current BusNotifyEvent, the views bound by bindViews, the window manager and the isShowing flag.
 * showAlarm or showInlineAlarm must run first so those view fields exist. updateAlarmContent then
 * picks icon, title, text and sound by event id, handing unhandled ids to bindEventContent.
 * Dismissal starts the fade-out animation, and its end listener removes the overlay window.
 */
package com.torrelia.framwork.utiles

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import callback.DialogClickCallback
import com.evlevio.smarthome.viewer.api.ZJLog
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.AiIdentifyBean
import com.evlevio.smarthome.viewer.bean.config.EventBean
import com.evlevio.smarthome.viewer.bean.config.ImageBean
import com.evlevio.smarthome.viewer.callback.IImageListCallback
import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum
import com.evlevio.smarthome.viewer.glide.IGlideImageLoadCallback
import com.evlevio.smarthome.viewer.util.ZJUtil
import com.torrelia.carepro.tools.DateUtils
import com.torrelia.framwork.R
import com.torrelia.framwork.base.BaseApplication
import com.torrelia.framwork.eventBus.bean.BusNotifyEvent
import com.torrelia.framwork.manager.DeviceManager
import com.torrelia.framwork.manager.MotionAlarmPolicy
import com.torrelia.framwork.manager.EventImageManager
import com.torrelia.framwork.manager.EventMessageManager
import com.torrelia.framwork.view.NotificationView

/**
 * The object keeps a Context and several Views in static fields, which lint reports as a leak;
 * this suppresses that report. Each view field stays referenced until the next show replaces it.
 */
@SuppressLint("StaticFieldLeak")
object AlarmWindowUtils {

    private const val TAG = "WindowUtils"

    /**
     * True from just before the overlay window is added until its fade-out ends or addView fails.
     * Inline alarms from showInlineAlarm never set it, so dismissAlarm only stops sound for them.
     */
    var isShowing = false;
    /**
     * The application context, so the window service is not bound to the activity that triggered
     * the alarm.
     */
    private var appContext: Context? = null
    /**
     * Set only by showAlarm. While it is null, dismissAlarm and dismissForDevice skip the fade-out
     * animation.
     */
    private var windowManager: WindowManager? = null
    /**
     * Root of the inflated banner layout, replaced on every inflate. In overlay mode its parent is
     * the FrameLayout that is the window's root view, and the end listener removes that parent.
     */
    private var alarmView: View? = null
    /**
     * These four view fields are rebound by bindViews on every inflate, so updateAlarmContent
     * always writes into the banner inflated last.
     */
    private var alarmTextView: TextView? = null
    private var alarmIconView: ImageView? = null
    private var alarmImageView: ImageView? = null
    private var alarmNameView: TextView? = null
    /**
     * Both animations are reloaded on every show. The fade-out one carries the shared end listener
     * that removes the window.
     */
    private var fadeInAnimation: Animation? = null
    private var fadeOutAnimation: Animation? = null

    @JvmField
    var deviceIdFilter: String? = ""

    private var closeView: View? = null

    /**
     * Built the first time overlay permission is missing, then kept and shown again on later
     * calls.
     */
    private var overlayDialog: LoadingDialog? = null

    /**
     * Only showInlineAlarm sets this, and showAlarm never clears it. A callback from an earlier
     * inline alarm therefore stays in place for later overlay banners.
     */
    private var dismissCallback: DismissCallback? = null

    /**
     * The event shown last. Click handling, dismissForDevice and several bindEventContent branches
     * read it, and the !! reads there require it and its event to be non-null.
     */
    private var busEvent: BusNotifyEvent? = null

    /**
     * Created on the main looper the first time an image load fails. Content updates and taps
     * clear its pending messages.
     */
    private var handler: Handler? = null

    /**
     * Reset to 3 when an image-type event is shown and set to 0 on tap. Each failed image load
     * while the count is positive posts one decrement.
     */
    private var remainingRetries: Int = 3

    /**
     * When false, only the ring and sound calls guarded by it are skipped; stop calls still run.
     * The playOnce calls in the doorbell, water and SOS branches do not check it.
     */
    var soundEnabled: Boolean = true

    private var isCurrentDevice = true

    /**
     * 设置过滤设备ID，并判断是否为当前告警设备
     *
     * @param deviceId
     */
    fun setFilterDeviceId(deviceId: String?) {
        // The filter is stored before the comparison, so handleNotificationClick sees the new
        // value even when no event has arrived yet.
        deviceIdFilter = deviceId

        // True only for a non-empty id equal to the current event's device id. Filter "A" with an
        // event from "A" gives true. A null or empty filter gives false, and so does any filter
        // before an event exists, because the right side is then null.
        isCurrentDevice = if (TextUtils.isEmpty(deviceId) || deviceId != busEvent?.event?.deviceId) {
            false
        } else {
            true
        }

    }

    /**
     * 警报隐藏回调
     */
    interface DismissCallback {
        /**
         * Called on a close tap and after a banner tap, but not when that tap's handler returns
         * true.
         */
        fun onDismiss()
    }


    /**
     * 隐藏警报
     */
    fun dismissAlarm() {
        // Without an overlay window, as for inline banners, no animation runs and only the sound
        // is stopped below.
        if (isShowing) {
            if (alarmView != null && windowManager != null) {
                alarmView!!.startAnimation(fadeOutAnimation)

                // The shared listener is attached to the current fade-out animation. When it ends,
                // the listener removes the window and clears isShowing.
                fadeOutAnimation?.setAnimationListener(animationListener)
            }
        }

        // Runs whether or not a banner was showing, so any alarm sound stops on every call.
        AlarmSoundPlayer.getInstance().stop()
    }

    /**
     * deviceId  当前告警设备 ID
     * @param deviceId
     */
    fun dismissForDevice(deviceId: String) {
        // Acts only when a banner is showing and it belongs to the given device. For example, with
        // a banner for "A", a call with "B" changes nothing, not even the sound, unlike
        // dismissAlarm.
        if (isShowing) {
            if (busEvent != null&& busEvent!!.event != null&& deviceId == busEvent!!.event?.deviceId ) {
                if (isShowing) {
                    if (alarmView != null && windowManager != null) {
                        alarmView!!.startAnimation(fadeOutAnimation)

                        fadeOutAnimation?.setAnimationListener(animationListener)
                    }

                }
                AlarmSoundPlayer.getInstance().stop()
            }
        }
    }

    /**
     * 显示内联警报
     *
     * @param context  上下文
     * @param busEventBean BusEventBean
     * @param hideCallback Dismiss回调
     * @return 返回显示Alarm后布局
     */
    fun showInlineAlarm(context: Context, busEventBean: BusNotifyEvent, hideCallback: DismissCallback): View {
        // The returned view is not added to the WindowManager and isShowing is left false. The
        // caller hosts it, and dismissal goes through hideCallback.
        loadAnimations(context)
        // Stored before inflating, because the click listeners created by bindViews read this
        // field when a tap happens.
        dismissCallback = hideCallback
        // Set before inflating so that taps and updateAlarmContent work on this event.
        busEvent = busEventBean
        alarmView = inflateAlarmView(context)
        // Must follow inflateAlarmView, which has just rebound the view fields that this call
        // writes into.
        updateAlarmContent(context, busEventBean)

        return alarmView!!
    }

    /**
     * 检查悬浮窗权限后显示警报
     */
    fun showAlarmWithPermission(activity: Activity, busNotifyEvent: BusNotifyEvent) {
        // From API 23 the overlay permission is checked at runtime. Earlier versions grant it at
        // install, so the alarm is shown directly at the end.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(activity)) {
                // With permission, the alarm is shown here only if no dialog exists yet or the
                // dialog is on screen. If the dialog exists but is hidden, control reaches the
                // else branch below, which checks the permission again and still shows the alarm.
                if (overlayDialog == null || overlayDialog!!.isShowing()) {
                    showAlarm(activity, busNotifyEvent)
                    return
                }
            }

            // On the first call without permission, the dialog is built, configured and shown here.
            // Later calls that still lack the permission show it again. The alarm itself is not
            // shown in either case.
            if (overlayDialog == null) {
                // If getInstance returns null, overlayDialog stays null, and the next call tries
                // to build the dialog again.
                overlayDialog = LoadingDialog.getInstance()?.apply {
                    this.initDialog(
                        activity,
                        OverlayPermissionCallback(activity)
                    )
                    this.setTitle(activity.getString(R.string.alert_title))
                    this.setConfirmText(activity.getString(R.string.switch_on_label))
                    this.setConfirmTextColor(R.color.theme_color)
                    this.setContent(activity.getString(R.string.replase_open_alart_permission))
                    this.show()
                }
            } else {
                // The permission may have been granted in settings since the dialog was last
                // shown, so it is checked again before showing the dialog or the alarm.
                if (!Settings.canDrawOverlays(activity)) {
                    overlayDialog?.let {
                        if (!it.isShowing()) {
                            it.show()
                        }
                    }
                } else {
                    showAlarm(activity, busNotifyEvent)
                }
            }
        } else {
            // Below API 23 no runtime check is needed.
            showAlarm(activity, busNotifyEvent)
        }
    }

    /**
     * 显示警报
     *
     * @param context       上下文
     * @param busEventBean BusEventBean
     */
    fun showAlarm(context: Context, busEventBean: BusNotifyEvent) {

        // Updated even when a banner is already up, so a tap on the existing banner acts on the
        // newest event.
        busEvent = busEventBean

        // A visible banner is reused: only its text, icon and sound change. No second window is
        // added and the animations are not reloaded.
        if (isShowing) {
            updateAlarmContent(context, busEventBean)
            return
        }

        loadAnimations(context)
        // A fresh layout per window, because the previous one may still be attached to a window
        // that is fading out.
        alarmView = inflateAlarmView(context)
        // isShowing turns true before addView. A failed addView or the fade-out end listener clears
        // it again.
        isShowing = true
        // The window service is taken from the application context rather than from the caller.
        appContext = context.applicationContext
        windowManager = appContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        updateAlarmContent(context, busEventBean)

        val params = WindowManager.LayoutParams()
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY, and TYPE_PHONE is used
        // below that. The inner API 23 check gives the same result as the outer branch for
        // versions 23 to 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        // FLAG_NOT_FOCUSABLE keeps key focus on the app underneath and also makes the window
        // non-touch-modal. Touches outside the banner therefore reach the windows behind it, while
        // touches on it still arrive.
        params.flags = params.flags or (WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // Translucent pixels let transparent parts of the layout show the screen below.
        params.format = PixelFormat.TRANSLUCENT
        // Full screen width, only as tall as the banner content, and pinned to the top edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.TOP

        try {
            if (alarmView != null) {
                // The banner sits in a plain container, the window's own view, so that its fade-out
                // runs as any child view's animation does.
                windowManager!!.addView(FrameLayout(context).apply { addView(alarmView) }, params)
            }
        } catch (e: Exception) {
            // 添加悬浮窗失败: no banner is showing, so the next alarm adds one again.
            isShowing = false
        }

    }

    /**
     * 动画监听
     */
    class AlarmAnimationEndListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            // The FrameLayout parent is the view that was added to the window, so it is what has
            // to be removed. Removing alarmView itself would fail, because it is not a window
            // root.
            windowManager!!.removeView(alarmView!!.parent as View)
            // Besides a failed addView, this is the only place isShowing is cleared. Until the
            // fade-out ends, showAlarm treats the banner as visible and updates it instead of adding
            // a new window.
            isShowing = false
        }
    }

    /**
     * One listener instance serves every banner and is attached to whichever fade-out animation is
     * current.
     */
    private val animationListener: AlarmAnimationEndListener = AlarmAnimationEndListener()

    /**
     * 充气警报视图
     *
     * @param context 上下文
     * @return 警报布局
     */
    private fun inflateAlarmView(context: Context): View {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated without a parent, so the layout root's own layout attributes are not applied.
        // The root is attached later, either to the overlay's FrameLayout or by the inline host.
        val alarmLayout: View = layoutInflater.inflate(R.layout.alarm_prompt_window, null, false)
        // Rebinds the shared view fields and click listeners to this new layout.
        bindViews(context, alarmLayout)
        return alarmLayout
    }

    /**
     * 得到事件描述
     *
     * @param context  上下文
     * @param bean EventBean
     * @return CharSequence
     */
    private fun getEventDescription(context: Context, bean: EventBean): CharSequence {
        // For the bird event, the result is built from the highest-confidence identification
        // across all faces, named in the current language. Without such a name it uses a generic
        // bird text. Squirrels get a fixed text, and every other id gets an empty string.
        return if (bean.eventId == 200002) { // 鸟类提醒

            val faceInfoList = bean.faceInfoList
            if (!faceInfoList.isNullOrEmpty()) {
                var bestIdentify: AiIdentifyBean? = null
                for (faceInfo in bean.faceInfoList) {
                    if (!faceInfo.identifyList.isNullOrEmpty()) {
                        faceInfo.identifyList?.forEach { identify ->
                            if (bestIdentify == null) {
                                bestIdentify = identify
                            } else if (bestIdentify!!.confidence < identify.confidence) {
                                bestIdentify = identify
                            }
                        }
                    }
                }
                // If no face had any identification, bestIdentify stays null, this list is null,
                // and the generic bird text below is used.
                val aiNameList = bestIdentify?.nameList
                if (!aiNameList.isNullOrEmpty()) {
                    aiNameList.forEach {
                        // Null name entries are skipped. The return inside this inline forEach
                        // exits getEventDescription itself with the first name whose language
                        // matches.
                        if (it != null && ZJUtil.getCurLanguage() == it.languageid) {
                            return String.format(context.getString(R.string.if_found_check_it_time), it.aiName)
                        }
                    }
                }
            }
            // Reached when nothing matched the current language, as the value of the if
            // expression.
            String.format(context.getString(R.string.if_found_check_it_time), context.getString(R.string.bird_coming))

        }
        else if (bean.eventId == 200003) { // 松鼠
            context.getString(R.string.squirrel_detected_please_check_soon)
        } else {
            return ""
        }
    }

    /**
     * 绑定视图
     *
     * @param context  上下文
     * @param alarmLayout 警报布局
     */
    private fun bindViews(context: Context, alarmLayout: View) {
        val notificationLayout = alarmLayout.findViewById<View>(R.id.notification_view) as NotificationView
        // Taps that land on the banner start navigation for the current event.
        // handleNotificationClick returns false on every path, so the banner is then dismissed and
        // the callback runs.
        notificationLayout.setOnClickListener { clickedView ->
            if (clickedView != null) {
                // A true result would skip both dismissal and the callback. Without an event, a
                // tap only dismisses the banner and notifies.
                if (busEvent != null && handleNotificationClick(context, alarmLayout)) {
                    return@setOnClickListener
                }
                dismissAlarm()
            }

            dismissCallback?.onDismiss()
        }

        closeView = notificationLayout.findViewById(R.id.close)
        alarmTextView = notificationLayout.findViewById<View>(R.id.alarm_text_tv) as TextView
        alarmNameView = notificationLayout.findViewById<View>(R.id.alarm_prompt_name) as TextView
        alarmImageView = notificationLayout.findViewById<View>(R.id.alarm_image_iv) as ImageView
        alarmIconView = notificationLayout.findViewById<View>(R.id.alarm_icon_iv) as ImageView

        // The callback runs before dismissal, and no navigation happens on a close tap.
        closeView?.setOnClickListener {
            dismissCallback?.onDismiss()
            dismissAlarm()
        }
    }

    /**
     * 加载动画
     *
     * @param context 上下文
     */
    private fun loadAnimations(context: Context) {
        // New Animation objects on every call, so the fade-out listener is set on a fresh instance
        // for each banner.
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.alarm_prompt_in)
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.alarm_prompt_out)
    }

    /**
     *门铃加载图片
     * @param bean  EventBean
     * @param count 传给图片加载的参数
     */
    private fun loadDoorbellImage(bean: EventBean, context: Context, count: Int) {
        // First lists today's images for the device, then loads the event's picture into the
        // banner image. Errors from the list request are only logged, and a successful image load
        // needs no further handling.
        EventImageManager.getInstant().loadImageList(bean.deviceId, DateUtils.getCurrentDate(), object : IImageListCallback {
            override fun onSuccess(imageList: List<ImageBean>?) {
                EventImageManager.getInstant().loadImage(
                    context,
                    bean.deviceId,
                    bean.picFileID,
                    bean.createTime,
                    alarmImageView!!,
                    count,
                    object : IGlideImageLoadCallback {
                        override fun onFailed() {
                            if (handler == null) {
                                handler = Handler(Looper.getMainLooper())
                            }
                            // Each failure while the count is positive posts one delayed
                            // decrement. Three failures in quick succession take the count from 3
                            // to 0 about one second later. updateAlarmContent and taps cancel
                            // decrements that are still pending.
                            if (remainingRetries > 0) {
                                // 1秒后减少剩余尝试次数
                                handler?.postDelayed({
                                    remainingRetries--
                                }, 1000)
                            }
                        }

                        override fun onSuccess(resource: Drawable?) {
                        }
                    },
                )
            }

            override fun onError(errorCode: Int) {
                ZJLog.d("BasicActivity", "get Doorbell Image List Failed errorCode = $errorCode")
            }
        })
    }

    /**
     * 更新警报内容
     *
     * @param context  上下文
     * @param event BusEventBean
     */
    fun updateAlarmContent(context: Context, event: BusNotifyEvent?) {
        val data = event?.event
        // Ring and voice-call event ids show the large image view with a placeholder instead of
        // the small icon. 100100 uses message_default_icon, and 103401 or 103700 use
        // message_default_icon2.
        if ((data != null && data.eventId == 100100) ||
            (data != null && 103401 == data.eventId) ||
            (data != null && 103700 == data.eventId)) {
            var defDrawableId = R.mipmap.message_default_icon
            if (103401 == data!!.eventId || 103700 == data.eventId) {
                defDrawableId = R.mipmap.message_default_icon2
            }
            alarmImageView?.setImageResource(defDrawableId)

            alarmIconView?.visibility = View.GONE
            alarmImageView?.visibility = View.VISIBLE
            if (alarmImageView != null) {
                // A new image event starts with a full count, and decrements queued for the
                // previous event are dropped.
                remainingRetries = 3
                handler?.removeCallbacksAndMessages(null)
            }
        } else {
            alarmIconView?.visibility = View.VISIBLE
            alarmImageView?.visibility = View.GONE
        }
        // The previous event's sound stops before anything new is chosen below, so sounds from two
        // alarms never overlap.
        AlarmSoundPlayer.getInstance().stop()

        // This extra stop tests eventType, while the branches below switch on eventId.
        if ((data != null && data.eventType == 100100) ||
            (data != null && data.eventType == 101500) ||
            (data != null && data.eventType == 101600)
            || (data != null && data.eventType == 101201)
        ) {
            AlarmSoundPlayer.getInstance().stopSound()
        }

        // 获得设备名称
        val deviceName = DeviceManager.getInstance().getDeviceDisplayName(data?.deviceId)

        // A null event id matches no arm here, so it goes to bindEventContent with null data.
        when (data?.eventId) {
            100100 -> { // 门铃响铃提醒
                alarmNameView?.text = context.getString(R.string.rings_alarm)
                var ringsAlarmTips = context.getString(R.string.rings_alarm_tips)
                ringsAlarmTips = String.format(ringsAlarmTips, deviceName)
                // The highlight covers the first occurrence of the name in the formatted text. A
                // template "%s is ringing" with name "Front" gives "Front is ringing", range 0 to
                // 5.
                val ringsIndex = ringsAlarmTips.indexOf(deviceName)
                val ringsIndexEnd = ringsIndex + deviceName.length

                alarmTextView?.text = SpanUtils.highlight(
                    ringsAlarmTips, ringsIndex, ringsIndexEnd,
                    ContextCompat.getColor(context, R.color.black), 0, true
                )

                // Sound plays only if enabled, with the doorbell raw resource.
                if (soundEnabled) {
                    AlarmSoundPlayer.getInstance().playRing(R.raw.doorbell, true)
                }
            }

            101500 -> { // 防拆提醒

                alarmIconView?.setImageResource(R.mipmap.message_doorbell_damage)

                alarmNameView?.text = context.getString(R.string.setting_anti_theft_alarm)

                var tamperAlarmTips = context.getString(R.string.dismantlement_alarm_tips)
                tamperAlarmTips = String.format(tamperAlarmTips, deviceName)
                val tamperIndex = tamperAlarmTips.indexOf(deviceName)
                val tamperIndexEnd = tamperIndex + deviceName.length

                alarmTextView?.text = SpanUtils.highlight(
                    tamperAlarmTips, tamperIndex, tamperIndexEnd,
                    ContextCompat.getColor(context, R.color.black), 0,true
                )

                if (soundEnabled) {
                    AlarmSoundPlayer.getInstance().playSound(true, R.raw.otherdevice)                }

            }

            // This arm sets text only and starts no sound of its own.
            101600 -> { // 停留提醒
                alarmIconView?.setImageResource(R.mipmap.message_doorbell_stay)
                alarmNameView?.text = context.getString(R.string.staying_alarm)

                var stayAlarmTips = context.getString(R.string.staying_alarm_tips)
                stayAlarmTips = String.format(stayAlarmTips, deviceName)
                val stayIndex = stayAlarmTips.indexOf(deviceName)
                val stayIndexEnd = stayIndex + deviceName.length

                alarmTextView?.text = SpanUtils.highlight(
                    stayAlarmTips, stayIndex, stayIndexEnd,
                    ContextCompat.getColor(context, R.color.black), 0,true
                )
            }

            101201 -> { // 电压低报警
                alarmIconView?.setImageResource(R.mipmap.message_doorbell_low_power)
                // data is non-null here, because its eventId matched. The level goes into the
                // second placeholder as a percentage, so 15 gives "15%".
                val powerLevel = ZJViewerSdk.getInstance().newDeviceInstance(data!!.deviceId).deviceInfo.powerLevel
                alarmNameView?.text = context.getString(R.string.low_battery_reminder)

                var lowBatteryReminderTips = context.getString(R.string.low_battery_reminder_tips)

                lowBatteryReminderTips =
                    String.format(lowBatteryReminderTips, deviceName, "${powerLevel}%")
                val lowBatteryIndex = lowBatteryReminderTips.indexOf(deviceName)
                val lowBatteryIndexEnd = lowBatteryIndex + deviceName.length

                alarmTextView?.text = SpanUtils.highlight(
                    lowBatteryReminderTips, lowBatteryIndex, lowBatteryIndexEnd,
                    ContextCompat.getColor(context, R.color.black), 0,true
                )
            }

            else -> {
                // All other ids, including a null event, pass through with the name already
                // resolved.
                bindEventContent(
                    context, data, data?.deviceId, deviceName,
                    alarmIconView, alarmNameView, alarmTextView
                )
            }
        }

    }

    /**
     * Public, and writes into the views passed in; inside it those parameters shadow the object's
     * own fields. Bird and squirrel events are handled first, then the rest by id. Arms that end
     * with return (voice calls, doorbell, water, SOS, non-motor vehicle) skip the tail. Every
     * other path, including unknown ids and null data, ends by replaying the strong reminder
     * alarm.
     */
    fun bindEventContent(
        context: Context,
        data: EventBean?,
        deviceId: String?,
        deviceName: String?,
        alarmIconView: ImageView?,
        alarmNameView: TextView?,
        alarmTextView: TextView?
    ) {
        // A null id matches no arm of the when below and falls straight to the tail sound.
        val dataEventId = data?.eventId
        if (data != null && data.eventId == 200002) {
            alarmIconView?.setImageResource(R.mipmap.event_service_ic_bird)
            alarmNameView?.text = context.resources.getString(R.string.bird_recognition)
            alarmTextView?.text = getEventDescription(context = context, bean = data)
        } else if (data != null && data.eventId == 200003) {
            alarmIconView?.setImageResource(R.mipmap.event_service_ic_squirrel)
            alarmNameView?.text = context.resources.getString(R.string.squirrel_detection)
            alarmTextView?.text = getEventDescription(context = context, bean = data)
        } else {
            when (dataEventId) {
                100000 -> { // 运动检测
                    alarmIconView?.setImageResource(R.mipmap.message_motion)
                    alarmNameView?.text = context.resources.getString(R.string.alarm_motion_detect_label)
                    val motionDetectTips = context.resources.getString(R.string.message_motion_detect_tips)
                    val content = String.format(motionDetectTips, deviceName)
                    // The template may carry HTML markup, and fromHtml turns it into styled text.
                    alarmTextView?.text = Html.fromHtml(content)
                }

                100010 -> { // 区域入侵
                    alarmIconView?.setImageResource(R.mipmap.event_service_ic_zonein)
                    alarmNameView?.text = context.resources.getString(R.string.area_intrusion_warning)

                    val enterTips = context.resources.getString(R.string.message_motion_fence_detect_tips)
                    val enterTipContent = String.format(enterTips, deviceName)
                    alarmTextView?.text = Html.fromHtml(enterTipContent)
                }

                100011 -> { // 离开区域
                    alarmIconView?.setImageResource(R.mipmap.event_service_ic_zoneout)
                    alarmNameView?.text = context.resources.getString(R.string.zone_exit_prompt)

                    val exitTips = context.resources.getString(R.string.message_motion_out_fence_detect_tips)
                    val exitTipContent = String.format(exitTips, deviceName)
                    alarmTextView?.text = Html.fromHtml(exitTipContent)
                }

                100021 -> { // 停留检测
                    alarmIconView?.setImageResource(R.mipmap.event_service_ic_stay)
                    alarmNameView?.text = context.resources.getString(R.string.stay_reminder)

                    // Unlike its neighbours, this arm sets the formatted text as is, without HTML
                    // parsing.
                    val stayAlarmTips = String.format(context.resources.getString(R.string.staying_alarm_tips), deviceName)
                    alarmTextView?.text = stayAlarmTips
                }

                100001 -> { // 人形检测
                    alarmIconView?.setImageResource(R.mipmap.message_human_detection)
                    alarmNameView?.text = context.resources.getString(R.string.push_body_detected_alert_title)

                    val personDetectTips = context.resources.getString(R.string.message_person_detect_tips)
                    val content = String.format(personDetectTips, deviceName)
                    alarmTextView?.text = Html.fromHtml(content)
                }

                701 -> { // 红外检测
                    // 网关红外业务
                    val deviceType = DeviceManager.getInstance().getDeviceType(busEvent!!.event!!.deviceId)

                    if (DeviceTypeEnum.GATEWAY == deviceType) {
                        alarmIconView?.setImageResource(R.mipmap.gateway_infrared_select)
                        alarmNameView?.text = context.resources.getString(R.string.body_infrared_sensor)

                        alarmTextView?.let {
                            val tips = context.resources.getString(R.string.infrared_sensor_alarm)
                            val content =
                                String.format(tips, DeviceManager.getInstance().getIoTDeviceName(deviceId, data!!.ioTId, data.ioTType))
                            it.text = Html.fromHtml(content)
                        }
                    } else {
                        alarmIconView?.setImageResource(R.mipmap.message_body)
                        alarmNameView?.text = context.resources.getString(R.string.setting_body_sensor_label)

                        alarmTextView?.let {
                            val tips = context.resources.getString(R.string.message_body_sensor_triggered_tips)
                            val content =
                                String.format(tips, DeviceManager.getInstance().getIoTDeviceName(deviceId, data!!.ioTId, data.ioTType))
                            it.text = Html.fromHtml(content)
                        }
                    }
                }

                103401 -> { // 语音通话请求
                    if (soundEnabled) {
                        // The sound plays before the views are filled, and the return below skips
                        // the tail alarm.
                        AlarmSoundPlayer.getInstance().playRes(true, R.raw.voice_calls, true)
                    }
                    alarmIconView?.setImageResource(R.mipmap.message_default_icon2)

                    alarmNameView?.text = context.resources.getString(R.string.voice_calls)

                    val speakRequestTips = context.resources.getString(R.string.your_device_request_speak)

                    val content = String.format(speakRequestTips, deviceName)

                    alarmTextView?.text = content
                    return
                }

                103700 -> { // 语音通话请求
                    if (soundEnabled) {
                        AlarmSoundPlayer.getInstance().playRes(true, R.raw.voice_calls, true)
                    }
                    alarmIconView?.setImageResource(R.mipmap.message_default_icon2)

                    alarmNameView?.text = context.resources.getString(R.string.voice_calls)

                    val speakRequestTips = context.resources.getString(R.string.your_device_request_speak)

                    val content = String.format(speakRequestTips, deviceName)

                    alarmTextView?.text = content
                    return
                }

                101, 102 -> { // 门磁
                    // As with 701, the gateway check reads busEvent's device. Within gateways, 101
                    // selects the open text and 102 the close text.
                    val deviceType = DeviceManager.getInstance().getDeviceType(busEvent!!.event!!.deviceId)
                    if (DeviceTypeEnum.GATEWAY == deviceType) {
                        alarmIconView?.setImageResource(R.mipmap.gateway_doorsensor_select)
                        alarmNameView?.text = context.resources.getString(R.string.magnetic_door)
                        if (data!!.eventId == 101) {
                            alarmTextView?.let {
                                val tips = context.resources.getString(R.string.gateway_door_open_tag_tips)
                                val content =
                                    String.format(tips, DeviceManager.getInstance().getIoTDeviceName(deviceId, data.ioTId, data.ioTType))
                                it.text = Html.fromHtml(content)
                            }
                        } else {
                            alarmTextView?.let {
                                val tips = context.resources.getString(R.string.gateway_door_close_tag_tips)
                                val content =
                                    String.format(tips, DeviceManager.getInstance().getIoTDeviceName(deviceId, data.ioTId, data.ioTType))
                                it.text = Html.fromHtml(content)
                            }
                        }

                    } else {
                        alarmIconView?.setImageResource(R.mipmap.message_gate)
                        alarmNameView?.text = context.resources.getString(R.string.setting_gate_sensor_label)
                        alarmTextView?.let {
                            val tips = context.resources.getString(R.string.message_magnetometer_sensor_triggered_tips)

                            val content =
                                String.format(tips, DeviceManager.getInstance().getIoTDeviceName(deviceId, data!!.ioTId, data.ioTType))

                            it.text = Html.fromHtml(content)
                        }
                    }
                }

                201 -> { // 烟感
                    alarmIconView?.setImageResource(R.mipmap.message_smoke)
                    alarmNameView?.text = context.resources.getString(R.string.setting_smoke_sensor_label)

                    alarmTextView?.let {
                        val tips = context.resources.getString(R.string.message_smoke_sensor_triggered_tips)
                        val content = String.format(tips, DeviceManager.getInstance().getIoTDeviceName(deviceId, data!!.ioTId, data.ioTType))
                        it.text = Html.fromHtml(content)
                    }
                }

                301 -> { // 燃气
                    alarmIconView?.setImageResource(R.mipmap.gateway_gas_select)
                    alarmNameView?.text = context.resources.getString(R.string.setting_gas_sensor_label)

                    alarmTextView?.let {
                        val tips = context.resources.getString(R.string.message_gas_sensor_triggered_tips)
                        val content =
                            String.format(tips, DeviceManager.getInstance().getIoTDeviceName(deviceId, data!!.ioTId, data.ioTType))
                        it.text = Html.fromHtml(content)
                    }
                }

                100002 -> { // 人脸检测
                    alarmIconView?.setImageResource(R.mipmap.event_service_ic_facedet)
                    alarmNameView?.text = context.resources.getString(R.string.face_alert)
                    // The text depends on how many faces were found and how many carry labels.
                    alarmTextView?.text = getFaceAlertText(context, data, deviceName)
                }

                // updateAlarmContent handles 100100 in its own when, so this arm only applies when
                // a caller passes that id here directly.
                3400, 100100 -> { // 门铃
                    // playOnce runs whether or not soundEnabled is set.
                    AlarmSoundPlayer.getInstance().playOnce(R.raw.doorbell)

                    alarmIconView?.setImageResource(R.mipmap.doorbell_small)
                    alarmNameView?.setText(R.string.doorbell_label)


                    alarmTextView?.let {
                        val tips = context.resources.getString(R.string.doorbell_someone_tap_tips)
                        val content =
                            String.format(tips, DeviceManager.getInstance().getIoTDeviceName(deviceId, data!!.ioTId, data.ioTType))
                        it.text = Html.fromHtml(content)
                    }
                    return
                }

                3401 -> { // 门铃
                    AlarmSoundPlayer.getInstance().playOnce(R.raw.doorbell)

                    alarmIconView?.setImageResource(R.mipmap.doorbell_small)
                    alarmNameView?.setText(R.string.doorbell_label)

                    alarmTextView?.let {
                        val tips = context.resources.getString(R.string.doorbell_someone_tap_tips)
                        // Unlike the 3400 arm, this arm formats with the device name rather than
                        // the IoT sub-device name.
                        val content = String.format(tips, deviceName)

                        it.text = Html.fromHtml(content)
                    }
                    return
                }

                801 -> { // 水浸
                    AlarmSoundPlayer.getInstance().playOnce(R.raw.doorbell)

                    alarmIconView?.setImageResource(R.mipmap.gateway_flooding_select)
                    alarmNameView?.setText(R.string.water)

                    // The IoT name is preferred. When it is empty, the numeric ioTId is shown
                    // instead, so an empty name with ioTId 5 shows "5".
                    val ioTDeviceName = DeviceManager.getInstance().getIoTDeviceName(deviceId, data!!.ioTId, data.ioTType)
                    SpanUtils.setColoredText(
                        alarmTextView, R.color.color_000000,
                        context.resources.getString(R.string.gateway_flooding_tap_tips),
                        if (TextUtils.isEmpty(ioTDeviceName)) {
                            data.ioTId.toString()
                        } else {
                            ioTDeviceName
                        },
                    )
                    return
                }

                901 -> { // SOS
                    AlarmSoundPlayer.getInstance().playOnce(R.raw.doorbell)

                    alarmIconView?.setImageResource(R.mipmap.gateway_sos_select)
                    alarmNameView?.setText(R.string.sos)

                    val ioTDeviceName = DeviceManager.getInstance().getIoTDeviceName(deviceId, data!!.ioTId, data.ioTType)
                    SpanUtils.setColoredText(
                        alarmTextView, R.color.color_000000,
                        context.resources.getString(R.string.gateway_sos_tap_tips),
                        if (TextUtils.isEmpty(ioTDeviceName)) {
                            data.ioTId.toString()
                        } else {
                            ioTDeviceName
                        },
                    )
                    return
                }

                100020 -> { // 非机动车进入
                    alarmIconView?.setImageResource(R.mipmap.message_non_motor_vehicle)
                    alarmNameView?.setText(R.string.non_motor_vehicle_detection)
                    val motionDetectTips = context.resources.getString(R.string.message_motion_detect_tips)
                    // Uses getDeviceName here rather than the deviceName parameter.
                    val content = String.format(motionDetectTips,  DeviceManager.getInstance().getDeviceName(deviceId))

                    alarmTextView?.text = Html.fromHtml(content)
                    return
                }
            }
        }
        // The common tail stops any current sound and replays the strong reminder alarm if sound
        // is enabled.
        AlarmSoundPlayer.getInstance().stopSound()
        if (soundEnabled) {
            AlarmSoundPlayer.getInstance().playSound(true, R.raw.full_screen_strong_reminder_alarm)
        }
    }

    /**
     * Picks among five templates. tips1 applies when there are no faces or the device's policy has
     * face alerts disabled. One face gives tips3 when unlabeled, or tips2 with its label. Several
     * faces give tips5 with the count when none is labeled. Otherwise tips4 uses the first label
     * and the number of other faces, so three faces with one labeled "L" give "L" and 2.
     */
    private fun getFaceAlertText(context: Context, data: EventBean?, deviceName: String?): Spanned {
        val faceInfoList = data?.faceInfoList

        // The policy is only consulted when the list is non-empty, which implies data is non-null
        // at that point.
        if (faceInfoList.isNullOrEmpty() || !MotionAlarmPolicy(data!!.deviceId).isFaceEnabled()) {
            val content = context.resources.getString(R.string.face_alert_tips1)
            return Html.fromHtml(String.format(content, deviceName))
        }
        if (faceInfoList!!.size == 1) {
            if (faceInfoList[0].labelName.isEmpty()) {
                val content = context.resources.getString(R.string.face_alert_tips3)
                return Html.fromHtml(String.format(content, deviceName))
            } else {
                val content = context.resources.getString(R.string.face_alert_tips2)
                return Html.fromHtml(String.format(content, faceInfoList[0].labelName, deviceName))
            }
        }
        val configFaceInfo = faceInfoList.find { it.labelName.isNotEmpty() }
        if (configFaceInfo == null) {
            val content = context.resources.getString(R.string.face_alert_tips5)
            return Html.fromHtml(String.format(content, faceInfoList.size, deviceName))
        }
        val content = context.resources.getString(R.string.face_alert_tips4)
        return Html.fromHtml(String.format(content, configFaceInfo.labelName, faceInfoList.size - 1, deviceName))
    }

    /**
     * 处理通知单击
     *
     * @param context  上下文
     * @param alarmLayout 警报布局
     * @return 始终返回 `false`
     */
    fun handleNotificationClick(context: Context, alarmLayout: View): Boolean {
        // A tap ends any pending image retry countdown for this event.
        handler?.removeCallbacksAndMessages(null)
        remainingRetries = 0

        // Requires busEvent and its event to be set, which bindViews checks for the first before
        // calling.
        val deviceType = DeviceManager.getInstance().getDeviceType(busEvent!!.event!!.deviceId)

        ZJLog.d(TAG, "deviceType:$deviceType")

        // Every target activity is loaded by class name, so this method compiles without them.
        // Class.forName throws ClassNotFoundException if a class is absent at run time.
        if (deviceType == DeviceTypeEnum.GATEWAY) {
            // 网关设备跳转网关详情页
            val clazz = Class.forName("com.torrelia.care.viewer.gateway.GatewayHubIotDetailsActivity")
            val intent = Intent(context, clazz)

            // The gateway detail screen receives the gateway id, the sub-device type and id, and
            // the resolved sub-device name.
            intent.putExtra("intent_device", busEvent!!.event!!.deviceId)
            intent.putExtra("iot_type", busEvent!!.event!!.ioTType)
            intent.putExtra("iot_id", busEvent!!.event!!.ioTId)

            val deviceName = DeviceManager.getInstance()
                .getIoTDeviceName(busEvent!!.event!!.deviceId, busEvent!!.event!!.ioTId, busEvent!!.event!!.ioTType)

            intent.putExtra("device_name", deviceName)

            context.startActivity(intent)
            return false
        } else if (deviceType == DeviceTypeEnum.NVR) { // nvr
            // NVR devices open local storage with only the device id.
            val clazz = Class.forName("com.torrelia.hubiotmodule.nvrDevice.storage.NVRLocalStorageActivity")
            val intent = Intent(context, clazz)
            intent.putExtra("deviceId", busEvent!!.event!!.deviceId)
            context.startActivity(intent)
            return false
        } else {
            // Navigation goes ahead unless the user is already watching this device. A filter of
            // "A" with an event from "A" goes to the toast below, while an event from "B"
            // navigates.
            if (busEvent?.event?.deviceId != null && (TextUtils.isEmpty(deviceIdFilter) || deviceIdFilter != busEvent?.event?.deviceId)) {
                val eventData = busEvent?.event

                // For doorbell devices, ring-type events open the strong reminder and hide the
                // banner layout. Types 101201 and 101500 open nothing, and every other type opens
                // real-time video with state -1.
                if (deviceType == DeviceTypeEnum.DOORBELL_SPLIT || deviceType == DeviceTypeEnum.DOORBELL_SINGLE) { // 智能猫眼跳转对应的提醒页

                    if (eventData?.eventType == 100100) {
                        val clazz = Class.forName("com.torrelia.care.viewer.main.AlarmStrongReminderActivity")
                        val intent = Intent(context, clazz)
                        intent.putExtra("deviceId", eventData.deviceId)
                        intent.putExtra("eventType", eventData.eventType)
                        intent.putExtra("intent_event_bean", eventData)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        context.startActivity(intent)
                        // Hides the layout at once. Removing the window still waits for
                        // dismissAlarm's fade-out.
                        alarmLayout.visibility = View.GONE
                    } else if (eventData?.eventType != 101201 && eventData?.eventType != 101500) {
                        if (busEvent != null && busEvent!!.event != null) {
                            val clazz = Class.forName("com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity")
                            val intent = Intent(context, clazz)
                            intent.putExtra("state", -1)
                            intent.putExtra("deviceId", eventData?.deviceId)
                            context.startActivity(intent)
                        }
                    }
                } else if (eventData?.eventId != 100100 && eventData?.eventId != 103401 && eventData?.eventId != 103700) {
                    if (busEvent != null && busEvent!!.event != null) {
                        openLiveVideo(context, busEvent!!.event!!.deviceId)
                    }
                } else {
                    val deviceInfo = ZJViewerSdk.getInstance().newDeviceInstance(busEvent?.event?.deviceId).deviceInfo
                    val deviceStatus = DeviceManager.getInstance().getDeviceStatus(busEvent!!.event!!.deviceId)
                    // && binds tighter than ||, so this reads as (neither offline nor asleep) or
                    // (the device supports or allows remote awakening). An offline device with
                    // REMOTE_AWAKE still opens the strong reminder.
                    if (DeviceStatusEnum.OFFLINE.intValue() != deviceStatus && DeviceStatusEnum.SLEEP.intValue() != deviceStatus
                        || deviceInfo.awakeAbility == AwakeAbilityEnum.SUPPROT_AWAKE
                        || deviceInfo.awakeAbility == AwakeAbilityEnum.REMOTE_AWAKE
                    ) { // 设备在线或可唤醒时打开强提醒页
                        val clazz = Class.forName("com.torrelia.care.viewer.main.AlarmStrongReminderActivity")
                        val intent = Intent(context, clazz)
                        intent.putExtra("deviceId", busEvent!!.event!!.deviceId)
                        intent.putExtra("eventType", busEvent!!.event!!.eventType)
                        intent.putExtra("intent_event_bean", busEvent!!.event!!)
                        context.startActivity(intent)
                    } else {
                        // For an unreachable device, message details open only when a stored image
                        // name exists for this event time; otherwise nothing opens.
                        val imageName = EventMessageManager.getInstance(context)
                            .getImageName(busEvent!!.event!!.deviceId, busEvent!!.event!!.createTime)
                        if (!TextUtils.isEmpty(imageName)) {
                            val clazz = Class.forName("com.torrelia.care.viewer.message.MessageDetailsActivity")
                            val intent = Intent(context, clazz)
                            intent.putExtra("intent_event_bean", busEvent!!.event)
                            intent.putExtra("ap_mode", false)
                            intent.putExtra("image_time", busEvent!!.event!!.createTime)
                            intent.putExtra("image_name", imageName)
                            intent.putExtra("deviceId", busEvent!!.event!!.deviceId)
                            context.startActivity(intent)
                        }
                    }
                }
                // Every path returns false, so the caller's dismissal always runs.
                return false
            } else {
                // 当前正在查看该告警设备时给出提示
                if (busEvent?.event?.deviceId != null) {
                    val busEventDeviceName = DeviceManager.getInstance().getDeviceName(busEvent?.event?.deviceId)
                    ToastUtils.showLongText(context.getString(R.string.weak_notice_watch_video_tips, busEventDeviceName))
                }
            }
        }
        return false
    }

    /**
     * 打开实时视频
     *
     * @param context  上下文
     * @param deviceId 设备报警ID
     */
    private fun openLiveVideo(context: Context, deviceId: String) {
        // The last entry of the application's activity list is treated as the top activity. In
        // landscape it is released to an unspecified orientation before live video starts.
        val size = BaseApplication.getInstance().activityList.size

        // 当前界面为横屏时，将最上层Activity恢复为未指定方向
        if (size > 0) {
            val orientation = context.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val activity = BaseApplication.getInstance().activityList.get(size - 1)
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }

        val clazz = Class.forName("com.torrelia.care.viewer.main.LiveVideoActivity")

        // The group id comes from busEvent's device, while the intent's device id comes from the
        // parameter. In the shown caller both are the same id.
        val sharedDevice = ZJViewerSdk.getInstance().newDeviceInstance(busEvent!!.event!!.deviceId)
        val intent = Intent(context, clazz)
        intent.putExtra("groupId", sharedDevice.deviceInfo.groupId)
        intent.putExtra("deviceId", deviceId)
        intent.putExtra("intent_click_notifacetion", true)
        // Ids that contain "_" are treated as NVR sub-devices, and their channel, name and
        // firmware details are added from getNvrSubDevInfo.
        if (!TextUtils.isEmpty(deviceId) && deviceId.contains("_")) {
            val nvrSubDevInfo = DeviceManager.getInstance().getNvrSubDevInfo(deviceId)
            intent.putExtra("intent_sub_device_id", nvrSubDevInfo.subDevID)
            intent.putExtra("device_name", nvrSubDevInfo.subDevName)
            intent.putExtra("intent_sub_device_channel_id", nvrSubDevInfo.channelID)
            intent.putExtra("intent_sub_device", true)
            intent.putExtra("check_device_version", nvrSubDevInfo.firmwareVersion)
        }
        // NEW_TASK allows the start when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 悬浮窗权限对话框回调
     */
    private class OverlayPermissionCallback(private val activity: Activity) : DialogClickCallback {
        /**
         * Opens the system overlay-permission page for this package, which that settings action
         * addresses with a "package:" URI. The alarm is not shown on return; the next
         * showAlarmWithPermission call checks the permission again.
         */
        override fun onConfirm() {
            // 跳转到悬浮窗授权页面
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                data = Uri.parse("package:" + activity.packageName)
            }
            activity.startActivity(intent)
            overlayDialog?.dismiss()
        }

        override fun onCancel() {
            // Only hides the dialog. The instance stays in overlayDialog, so the next call without
            // permission shows it again.
            overlayDialog?.dismiss()
        }
    }
}
