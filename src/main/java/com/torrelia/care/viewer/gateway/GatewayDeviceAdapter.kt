/*
 * Shows a RecyclerView list of gateway devices. Each row's label, colour, icon and background
 * depend on the device's online flag, its hubIotType and a per-device running flag read from the
 * "GatewayIotStatus" preferences. setDevices replaces the list and redraws every row, and
 * onBindViewHolder builds a row from scratch each time it is bound. Rows are reused, so each bind
 * first resets them through applyNormalStyle. applyAlertStyle and applyNormalStyle only change
 * colour and icon visibility, and applyNormalStyle also resets the status text, so the callers set
 * the label text after calling them.
 */
package com.torrelia.care.viewer.gateway

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum
import com.evlevio.smarthome.viewer.constant.IoTStatusType
import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.main.DeviceStatusOverride
import com.torrelia.framwork.base.BaseApplication
import com.torrelia.framwork.bean.GatewayDeviceBean
import com.torrelia.framwork.utiles.PreferenceHelper

import callback.ItemClickListener

class GatewayDeviceAdapter(context: Context) :
    RecyclerView.Adapter<GatewayDeviceAdapter.DeviceViewHolder>() {
    /**
     * Held as nullable, though nothing in this class clears it; every context!! read below depends
     * on it staying set.
     */
    private var context: Context? = context
    /**
     * The adapter owns this list. setDevices copies the entries in, so later changes to the
     * caller's list do not reach the rows until setDevices is called again.
     */
    private var devices: MutableList<GatewayDeviceBean> = ArrayList()


    private var itemClickListener: ItemClickListener<GatewayDeviceBean>? = null

    /**
     * Clears and refills the list, then redraws every row, since notifyDataSetChanged gives no
     * per-item change details.
     */
    fun setDevices(devices: List<GatewayDeviceBean>) {
        this.devices.clear()
        this.devices.addAll(devices)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(
        itemClickListener: ItemClickListener<GatewayDeviceBean>
    ) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.gateway_device_list_item_layout, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: DeviceViewHolder,
        position: Int
    ) {
        val bean: GatewayDeviceBean = devices[position]
        // The listener is read when the click happens, not at bind time. A listener set after
        // binding still gets clicks, and with none set a click does nothing.
        holder.itemView.setOnClickListener(View.OnClickListener { v: View? ->
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(bean)
            }
        })
        holder.nameView.setText(bean.deviceName)
        // If DeviceStatusOverride reports enabled, every row is treated as online whatever
        // bean.deviceStatus holds.
        var isOnline: Boolean = bean.deviceStatus
        if (DeviceStatusOverride.instance.isEnabled()){
            isOnline=true
        }
        holder.checkBox.isChecked=isOnline
        // A reused row starts from the normal style. Offline rows then get the offline label and
        // background; the type branches below skip their running-status styling unless
        // isOnline is true.
        applyNormalStyle(holder)
        if (isOnline) {
            holder.itemView.setBackgroundResource(R.drawable.white_rounded8_bg)

        } else {
            holder.itemView.setBackgroundResource(R.drawable.white_rounded8_nomal_bg)
            holder.runningStatusView.text = context!!.getString(R.string.offline_label)
        }
        // The key joins type and id as text, for example type 3 and id 12 give "312".
        val runKey = "" + bean.hubIotType + bean.hubIotId
        // A key with no stored value reads as false, so the row shows as not running.
        var isRunning = PreferenceHelper.getInstance(
            BaseApplication.getInstance(), "GatewayIotStatus"
        )
            .getBoolean(runKey, false)
        // A hubIotType of -1 picks the else branch, which shows the row as a gateway with its
        // sub-device count. A type that matches none of the branches keeps only the normal style
        // and the online or offline background.
        if (bean.hubIotType != -1) {
            if (bean.hubIotType == AIIoTTypeEnum.TEMP_HUMI.intValue()) {
                // For temperature and humidity the running flag is ignored. The label changes only
                // when the row is online and runningStatus equals the ONLINE status value.
                // Otherwise it keeps the normal or offline label.
                if (isOnline && bean.runningStatus == IoTStatusType.TEMP_HUMI_STATUS.ONLINE
                        .intValue()
                ) {
                    holder.runningStatusView.text = context!!.getString(R.string.temperature_text)
                }
                holder.typeView
                    .setText(
                        context!!.getString(R.string.temperature_humidity)
                    )
                holder.checkBox.setBackgroundResource(R.drawable.gateway_temperature_selector)
            } else if (bean.hubIotType == AIIoTTypeEnum.DOOR_SWITCH.intValue()) {
                // An offline row keeps the offline label set above. An online row shows the alert
                // style with the on label when the stored flag is true, and the normal style with
                // the off label when it is false.
                if (isOnline) {

                    if (isRunning) {
                        applyAlertStyle(holder)
                        holder.runningStatusView
                            .setText(context!!.getString(R.string.switch_on_label))
                    } else {
                        applyNormalStyle(holder)
                        holder.runningStatusView.text =
                            context!!.getString(R.string.switch_off_label)
                    }
                }

                holder.typeView.text = context!!.getString(R.string.magnetic_door)
                holder.checkBox.setBackgroundResource(R.drawable.gateway_doorsensor_selector)
            } else if (bean.hubIotType == AIIoTTypeEnum.SMOKE_TRANSDUCER.intValue()) {
                // Smoke, water, SOS, infrared and gas rows follow the same pattern. When online
                // and flagged they show red text, a visible icon and the triggered label. When
                // online and not flagged they show the common normal label.
                if (isOnline) {

                    if (isRunning) {
                        applyAlertStyle(holder)
                        holder.runningStatusView
                            .setText(context!!.getString(R.string.be_triggered))
                    } else {
                        applyNormalStyle(holder)

                    }
                }

                holder.typeView.text = context!!.getString(R.string.smoke_alarm_title)
                holder.checkBox.setBackgroundResource(R.drawable.gateway_smoke_selector)
            } else if (bean.hubIotType == AIIoTTypeEnum.WATER.intValue()) {
                if (isOnline) {

                    if (isRunning) {
                        applyAlertStyle(holder)
                        holder.runningStatusView
                            .setText(context!!.getString(R.string.be_triggered))
                    } else {
                        applyNormalStyle(holder)

                    }
                }

                holder.typeView.text = context!!.getString(R.string.water)
                holder.checkBox.setBackgroundResource(R.drawable.gateway_flooding_selector)
            } else if (bean.hubIotType == AIIoTTypeEnum.ERG.intValue()) {
                if (isOnline) {

                    if (isRunning) {
                        applyAlertStyle(holder)
                        holder.runningStatusView
                            .setText(context!!.getString(R.string.be_triggered))
                    } else {
                        applyNormalStyle(holder)

                    }
                }

                holder.typeView.text = context!!.getString(R.string.sos)
                holder.checkBox.setBackgroundResource(R.drawable.gateway_sos_selector)
            } else if (bean.hubIotType == AIIoTTypeEnum.PIR.intValue()) {
                if (isOnline) {

                    if (isRunning) {
                        applyAlertStyle(holder)
                        holder.runningStatusView
                            .setText(context!!.getString(R.string.be_triggered))
                    } else {
                        applyNormalStyle(holder)

                    }
                }

                holder.typeView.text = context!!.getString(R.string.body_infrared_sensor)
                holder.checkBox.setBackgroundResource(R.drawable.gateway_infrared_selector)
            } else if (bean.hubIotType == AIIoTTypeEnum.GAS_SENSOR.intValue()) {
                if (isOnline) {

                    if (isRunning) {
                        applyAlertStyle(holder)
                        holder.runningStatusView
                            .setText(context!!.getString(R.string.be_triggered))
                    } else {
                        applyNormalStyle(holder)

                    }
                }

                holder.typeView.text = context!!.getString(R.string.setting_gas_sensor_label)
                holder.checkBox.setBackgroundResource(R.drawable.gateway_gas_selector)
            }
        } else {
            // The gateway row always hides the icon and uses dark text. The formatted child count
            // replaces any offline label set above, while the offline background stays.
            holder.statusIcon.visibility = View.GONE
            holder.checkBox.setBackgroundResource(R.drawable.gateway_device_img_selector)
            holder.runningStatusView
                .setTextColor(ContextCompat.getColor(context!!, R.color.color_333333))
            // childDeviceCount fills the placeholder in the add_device_sub_device string.
            holder.runningStatusView.text = String.format(
                getStringOrNull(R.string.add_device_sub_device)!!,
                bean.childDeviceCount
            )
            holder.typeView.text = context!!.getString(R.string.add_gateway)
        }
    }

    /**
     * Sets only the colour and the icon visibility. The caller writes the label text next.
     */
    private fun applyAlertStyle(holder: DeviceViewHolder) {
        holder.runningStatusView
            .setTextColor(
                ContextCompat.getColor(
                    context!!, R.color.color_EB0000
                )
            )
        holder.statusIcon.visibility = View.VISIBLE
    }

    /**
     * Also puts back the common label text, so an alert row that is reused does not keep its red
     * text, its icon or its old label.
     */
    private fun applyNormalStyle(holder: DeviceViewHolder) {
        holder.runningStatusView.text = context!!.getString(R.string.speed_playback_common_label)
        holder.runningStatusView
            .setTextColor(
                ContextCompat.getColor(
                    context!!, R.color.color_333333
                )
            )
        holder.statusIcon.visibility = View.GONE
    }

    /**
     * Returns null instead of reading a string while context is null.
     */
    private fun getStringOrNull(strId: Int): String? {
        var result: String? = null
        if (context != null) {
            result = context!!.getString(strId)
        }
        return result
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    /**
     * Looks up each child view once per inflated row, and binding then reuses these references.
     */
    class  DeviceViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.doc_icon)
        val statusIcon: ImageView = itemView.findViewById(R.id.device_status)
        val nameView: TextView = itemView.findViewById(R.id.device_name)
        val typeView: TextView = itemView.findViewById(R.id.device_type_name)
        val runningStatusView: TextView = itemView.findViewById(R.id.device_running_status)
    }
}
