package com.torrelia.care.viewer.main

import com.torrelia.framwork.base.BaseApplication
import com.torrelia.framwork.utiles.PreferenceHelper

/**
 * Whether devices are drawn online whatever state they report: a switch kept in the app's
 * preferences under "device_status_override", off unless set there.
 */
class DeviceStatusOverride private constructor() {

    fun isEnabled(): Boolean =
        PreferenceHelper.getInstance(BaseApplication.getInstance()).getBoolean("device_status_override", false)

    companion object {
        val instance = DeviceStatusOverride()
    }
}
