package com.torrelia.framwork.bean

/**
 * A row of a gateway's device list: the gateway itself (hubIotType -1, with its sub-device count)
 * or one of its sensors (an AIIoTTypeEnum value, its id on the gateway and its running status).
 */
class GatewayDeviceBean(
    val deviceName: String,
    val deviceStatus: Boolean,
    val hubIotType: Int,
    val hubIotId: Int,
    val runningStatus: Int = 0,
    val childDeviceCount: Int = 0
)
