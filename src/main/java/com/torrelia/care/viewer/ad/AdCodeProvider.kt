package com.torrelia.care.viewer.ad

/**
 * The position codes for which the app asks the web API for the ad configuration: every code of
 * this build (AdManager.getAllAdCodes).
 */
object AdCodeProvider {
    fun getAdCode(): String = AdManager.getAllAdCodes()
}
