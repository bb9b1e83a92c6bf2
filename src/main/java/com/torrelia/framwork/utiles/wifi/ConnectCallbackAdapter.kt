package com.torrelia.framwork.utiles.wifi

import callback.ConnectCallback

/**
 * Turns WifiConnector listener results into ConnectCallback calls for Android versions below 10.
 */
internal class ConnectCallbackAdapter(private val connectCallback: ConnectCallback) : WifiConnectListener() {
    override fun onConnect(wifiInfo: WifiDetails) {
    }

    override fun onError(isTimeout: Boolean, errorCode: Int) {
        // Codes -11 and ERROR_ENABLE_FAILED report failure and JOINED reports success. Any other
        // code produces no callback.
        when (errorCode) {
            -11 -> connectCallback.onFailed()
            WifiConnector.ERROR_ENABLE_FAILED -> connectCallback.onFailed()
            WifiConnector.JOINED -> connectCallback.onSuccess()
        }
    }
}
