package com.torrelia.framwork.utiles.wifi

import callback.ConnectCallback

/**
 * Turns WifiConnector listener results into ConnectCallback calls for Android versions below 10.
 */
internal class ConnectCallbackAdapter(private val connectCallback: ConnectCallback) : WifiConnectListener() {
    override fun onConnect(wifiInfo: WifiDetails) {
        val builder = StringBuilder()
        builder.append("onConnect: ").append(wifiInfo)
    }

    override fun onError(isTimeout: Boolean, errorCode: Int) {
        // Codes -11 and -2 report failure and 2 reports success. Any other code produces no
        // callback.
        when (errorCode) {
            -11 -> connectCallback.onFailed()
            -2 -> connectCallback.onFailed()
            2 -> connectCallback.onSuccess()
        }
    }
}
