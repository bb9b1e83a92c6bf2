/*
 * Connects the device to a named Wi-Fi network and polls scan results for a target network. On
 * Android 10 and above, connect sends a WifiNetworkSpecifier request through ConnectivityManager.
 * When that network appears, the process is bound to it and one deferred onSuccess is posted to
 * the main thread; below Android 10, the work goes to WifiConnector through
 * ConnectCallbackAdapter. disconnect undoes whichever path holds state. startScanFor registers a
 * WifiReceiver and re-checks scan results on a main-looper timer, and a match removes the saved
 * network and reports success; retryCount and found sit in the companion, so every instance and
 * receiver shares them.
 */
package com.torrelia.framwork.utiles.wifi

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.ContextCompat

import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.NetWorkTypeEnum
import com.torrelia.framwork.base.BaseApplication

import callback.ConnectCallback

import java.lang.reflect.Method

class ConnectWifiManager {
    /**
     * Replaced on every connect, so only the latest caller receives onSuccess or onFailed from the
     * specifier path.
     */
    private var connectCallback: ConnectCallback? = null
    private var wifiManager: WifiManager? = null
    private var ssid: String? = null
    /**
     * Set only on the pre-Android-10 path; disconnect falls back to it when no specifier request
     * is held.
     */
    private var wifiConnector: WifiConnector? = null
    /**
     * connectivityManager and networkCallback are set together in connectWithSpecifier and cleared
     * together in disconnect; isNetworkBound reads connectivityManager.
     */
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback:ConnectivityManager.NetworkCallback?=null

    private var mainWifiManager: WifiManager? = null  // Wifi管理器
    private var wifiReceiver: WifiReceiver? = null  // Wifi广播监听者

    /**
     * Created lazily on the first scheduleSuccess and tied to the main looper, so notifySuccess
     * runs on the main thread.
     */
    private var handler: Handler? = null

    /**
     * True from the first onAvailable until notifySuccess or disconnect runs. Further onAvailable
     * calls in that window add no second onSuccess.
     */
    private var pending = false

    /**
     * From API 33, only NEARBY_WIFI_DEVICES counts; below it, either coarse or fine location
     * grants true.
     */
    fun hasLocationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ContextCompat.checkSelfPermission(
            BaseApplication.getInstance(), Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED else ContextCompat.checkSelfPermission(
            BaseApplication.getInstance(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            BaseApplication.getInstance(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun connect(
        context: Activity,
        ssid: String,
        password: String?,
        connectCallback: ConnectCallback
    ) {
        this.connectCallback = connectCallback
        this.ssid = ssid
        // wifiManager is also read by findConfiguredNetwork and startScanFor, so both see null
        // until connect has run once.
        wifiManager =
            BaseApplication.getInstance()?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // API 29 and every later level take the specifier path; lower levels use WifiConnector.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) { //高于等于android 10
            if(android.os.Build.VERSION.SDK_INT==android.os.Build.VERSION_CODES.Q){
                connectWithSpecifier(ssid, password)
            } else {
                connectWithSpecifier(ssid, password)
            }
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            // The cipher type comes from WifiAutoConnectManager for this ssid, and the adapter
            // turns WifiConnector error codes into onFailed or onSuccess.
            val cipherType = WifiAutoConnectManager.getCipherType(ssid)
            WifiConnector(context).also { wifiConnector = it }.connect(
                ssid, password, cipherType,
                ConnectCallbackAdapter(connectCallback)
            )
        }
    }

    /**
     * connect always passes a non-null ssid, which the !! below relies on; a null password becomes
     * an empty passphrase.
     */
    private fun connectWithSpecifier(ssid: String?, password: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val specifier = WifiNetworkSpecifier.Builder() //路由器名称
                .setSsid(ssid!!) // 路由器密码
                .setWpa2Passphrase(password ?: "")
                .build()
            // Dropping NET_CAPABILITY_INTERNET lets a Wi-Fi network satisfy the request whether or
            // not it offers internet access.
            val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier).build()
            connectivityManager =
                BaseApplication.getInstance()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkCallback= object:ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network);
                    // Routes this process's traffic over the new network until disconnect binds
                    // null.
                    connectivityManager?.bindProcessToNetwork(network);
                    scheduleSuccess()
                }

                override fun onLosing(network: Network, maxMsToLive: Int) {
                    super.onLosing(network, maxMsToLive)
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                }

                // Failure is reported at once, with no delay, unlike success.
                override fun onUnavailable() {
                    super.onUnavailable()
                    connectCallback?.onFailed()
                }
            }

            // The callback is kept in a field so disconnect can unregister this exact object.
            connectivityManager?.requestNetwork(request, networkCallback as ConnectivityManager.NetworkCallback)//一键连接wifi
        }
    }

    //通知外部连接wifi成功，先缓存防止连续触发
    private fun scheduleSuccess() {
        // Runs on every onAvailable, including repeats, before the pending check.
        ZJViewerSdk.getInstance().setNetwrokType(NetWorkTypeEnum.WIRED.intValue())
        // Example: onAvailable at 0 s and at 0.5 s gives a single onSuccess at 2 s.
        if (pending) {
            return
        }
        pending = true
        if (handler==null){
            handler= Handler(Looper.getMainLooper())
        }
        handler?.postDelayed(Runnable { this.notifySuccess() }, 2000L)
    }

    private fun notifySuccess() {
        // pending is cleared only after the callback, so a later onAvailable can schedule a new
        // success.
        ZJViewerSdk.getInstance().setNetwrokType(NetWorkTypeEnum.WIRED.intValue())
        connectCallback?.onSuccess()
        pending = false
    }

    private fun removeNetworksBySsid(context: Application, wifiManager: WifiManager, targetSsid:String) {
        // An entry matches if its SSID field is targetSsid in Android's quotes. Each match is
        // forgotten, removed, and the list is saved.
        for (wifiConfiguration in wifiManager.configuredNetworks.orEmpty()) {
            if (wifiConfiguration.SSID == "\"$targetSsid\"") {
                // The hidden forget call comes first, then removeNetwork on the same id, then a
                // save; a failing forget does not stop the other two.
                forgetNetwork(wifiManager, wifiConfiguration.networkId)
                wifiManager.removeNetwork(wifiConfiguration.networkId)
                wifiManager.saveConfiguration()
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun disconnect() {
        // Drops a pending notifySuccess, so no onSuccess arrives after disconnect, and lets the
        // next connect report its own.
        handler?.removeCallbacksAndMessages(null)
        pending = false
        // The specifier branch runs only when a request is held; otherwise wifiConnector is used,
        // and it is null unless the pre-10 path ran.
        if (connectivityManager != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) { //高于等于android 10
            connectivityManager?.bindProcessToNetwork(null)
            // networkCallback is non-null here because it is assigned in the same method that sets
            // connectivityManager.
            connectivityManager?.unregisterNetworkCallback(networkCallback!!)
            connectivityManager = null
            networkCallback = null
        } else {
            wifiConnector?.disconnect()
        }
    }


    /**
     * Looks up the hidden forget(int, ActionListener) by reflection and passes no listener; any
     * exception, including a missing method, is printed and swallowed.
     */
    fun forgetNetwork(wm: WifiManager?, networkId: Int) {
        if (wm == null) {
            return
        }
        try {
            val method: Method = wm.javaClass.getDeclaredMethod("forget", *arrayOf(Int::class.java, Class.forName("android.net.wifi.WifiManager\$ActionListener")))
            method.isAccessible = true
            method.invoke(wm, networkId, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Compares against the SSID in Android's quotes and returns the first match, or null when
     * wifiManager is unset or nothing matches.
     */
    @SuppressLint("MissingPermission")
    fun findConfiguredNetwork(ssid: String?): WifiConfiguration? {
        val unquotedSsid = ssid ?: ""
        val configs: List<WifiConfiguration?>? = wifiManager?.configuredNetworks
        if (configs == null) {
            return null
        }
        for (config in configs) {
            if (TextUtils.equals(config?.SSID, "\"$unquotedSsid\"")) {
                return config
            }
        }
        return null
    }

    fun removeSavedNetwork(context: Application, targetSsid: String) {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Only exactly API 29 tries removing a suggestion first, and it falls back to configured
        // networks when the status says no such suggestion exists; every other level goes straight
        // to configured networks.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            val suggestion = WifiNetworkSuggestion.Builder()
                .setSsid(targetSsid)
                .setWpa2Passphrase("")
                .build()
            val suggestions: MutableList<WifiNetworkSuggestion> = ArrayList<WifiNetworkSuggestion>()
            suggestions.add(suggestion)
            val removeNetworkSuggestions = wifiManager.removeNetworkSuggestions(suggestions)
            // 没有这样的建议网络，改为删除已保存的网络
            if (WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_REMOVE_INVALID == removeNetworkSuggestions) {
                removeNetworksBySsid(context, wifiManager, targetSsid)
            }
        } else {
            removeNetworksBySsid(context, wifiManager, targetSsid)
        }
    }


    // 注册Wifi广播
    fun startScanFor(
        curWifi: String,
        resultCallback: IResultCallback
    ) {
        // found is reset for this scan, but retryCount is not, so an earlier run's count carries
        // over.
        found  = false
        // On Android 10+, adds a suggestion through the wifiManager from connect, which is skipped
        // when connect has not run.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val connectNetwork = WifiNetworkSuggestion.Builder()
                .setSsid(curWifi)
                .build()
            val suggestions:MutableList<WifiNetworkSuggestion> = ArrayList<WifiNetworkSuggestion>()
            suggestions.add(connectNetwork)
            wifiManager?.addNetworkSuggestions(suggestions)
        }
        this.mainWifiManager =
            BaseApplication.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager  // Wifi 管理者
        // 注册receiver
        wifiReceiver = WifiReceiver(curWifi, mainWifiManager!!, resultCallback)
        // Scan broadcasts are delivered to WifiReceiver, whose onReceive does nothing; matching
        // happens only through matchScanResults.
        BaseApplication.getInstance().applicationContext.registerReceiver(
            wifiReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        )
        val wifiManager =  mainWifiManager
        // Wi-Fi is switched on if off before the first check, which runs 1000 ms later.
        if (wifiManager != null && !wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
        }
        // 每隔 10s 监听一次是否查找成功
        checkScanDelayed(curWifi, resultCallback, 1000)
    }

    /**
     * Unregisters only if a receiver is held and clears the field, so a second call does nothing.
     */
    fun unregisterScanReceiver() {
        if (wifiReceiver != null) {
            BaseApplication.getInstance().applicationContext.unregisterReceiver(wifiReceiver)
            wifiReceiver = null
        }
    }

    /**
     * True from connectWithSpecifier until disconnect.
     */
    val isNetworkBound: Boolean
        get() = connectivityManager != null

    private fun reset() {

    }

    private fun checkScanDelayed(
        curWifi: String,
        resultCallback: IResultCallback,
        delay: Long
    ) {
        // A fresh Handler is made per call, so disconnect's clearing of the handler field does not
        // cancel these posts.
        val handler  =  android.os.Handler(Looper.getMainLooper());
        handler.postDelayed(Runnable { checkScanResult(curWifi, resultCallback) }, delay)
    }

    private fun checkScanResult(
        curWifi: String,
        resultCallback: IResultCallback
    ) {
        // 超过60次后不再扫描，直接回调成功
        if (++retryCount >= 60) {
            retryCount = 0
            found = true
            resultCallback.onSuccess()
        } else {
            mainWifiManager =
                BaseApplication.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager  //  Wifi管理者
            BaseApplication.getInstance().applicationContext.registerReceiver(
                wifiReceiver,
                IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            )
            // matchScanResults reads whatever scanResults holds now, which may come from before
            // this startScan finishes.
            mainWifiManager?.startScan()
            // 没有则过一段时间（10s）再查找
            if (!found && wifiReceiver?.matchScanResults() == false) {
                checkScanDelayed(curWifi, resultCallback, 10000L)
            }
        }
    }

    /**
     * Holds the target SSID and the callback for one startScanFor run.
     */
    class WifiReceiver
        (curWifi: String, mainWifi: WifiManager, resultCallback: IResultCallback) : BroadcastReceiver() {
        private var targetSsid: String? = null
        private var mainWifiManager: WifiManager? = null
        private var resultCallback: IResultCallback? = null

        init {
            this.mainWifiManager = mainWifi
            targetSsid = curWifi
            this.resultCallback = resultCallback
        }

        fun matchScanResults(): Boolean {
            val wifiList = mainWifiManager?.scanResults
            var matched = false
            if (wifiList != null && !wifiList.isEmpty()) {
                for (sr in wifiList) {
                    if (!TextUtils.isEmpty(targetSsid) && !TextUtils.isEmpty(sr.SSID)) {
                        // Substring match: a target of "Cam" matches "Cam_5G". Only the first
                        // match is handled, because of the break.
                        if (sr.SSID.contains(targetSsid!!)) {
                            matched = true
                            retryCount = 0
                            found = true
                            // Removes the saved network for the target through the shared instance
                            // before reporting success.
                            getInstance().removeSavedNetwork(BaseApplication.getInstance(), targetSsid?:"")
                            resultCallback?.onSuccess()
                            break
                        }
                    }
                }
            }
            return matched
        }

        // Performs the same match and drops its result.
        fun recheck() {
            matchScanResults()
        }

        override fun onReceive(context: Context?, intent: Intent?) {

        }
    }


    companion object {
        private var instance: ConnectWifiManager? = null

        /**
         * Creates the single shared instance on first use, rechecking inside the lock.
         */
        fun getInstance(): ConnectWifiManager {
            if (instance == null) {
                synchronized(ConnectWifiManager::class.java) {
                    if (instance == null) {
                        instance = ConnectWifiManager()
                    }
                }
            }
            return instance!!
        }

        /**
         * Shared by every instance and receiver: matchScanResults and the 60-check limit both
         * reset retryCount, and startScanFor resets found.
         */
        private var retryCount = 0
        private var found = false
    }
}
