/*
 * Holds one shared splash-ad object that wraps an AdController, the ad model and the skip ("jump
 * over") view. The companion creates the instance lazily under a lock; the first call wins, and
 * later calls get that same instance whatever their arguments. Pause, resume, stop, countdown,
 * skip, timeout and listener calls are passed to the controller only when one is set. release
 * clears the fields and the shared instance, so the next factory call builds a new one.
 */
package com.torrelia.care.viewer.ad

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.torrelia.carepro.model.ImageTitleBean
import adevent.AdEventListener
import java.lang.ref.WeakReference

class SplashAdController {
    private var adController: AdController? = null
    private var adModel: ImageTitleBean? = null
    private var jumpOverLayout: View? = null

    constructor(activity: Activity, adModel: ImageTitleBean, jumpOverLayout: View, controller: AdController?) {
        this.adController = controller
        this.adModel = adModel
        this.jumpOverLayout = jumpOverLayout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions(WeakReference(activity).get()!!)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun requestStoragePermissions(activity: Activity) {
        val permissions = ArrayList<String?>()
        // Permissions are requested only when the built array is non-empty, using request code
        // 1024.
        val permissionArray = permissions.toTypedArray<String?>()
        if (permissionArray.size != 0) {
            activity.requestPermissions(permissionArray, 1024)
        }
    }

    fun release() {
        adController = null
        adModel = null
        jumpOverLayout = null
        // Clearing the shared instance lets the next getSplashAd or getOrCreateAd call build a new
        // object with new arguments.
        instance = null
    }

    /**
     * Only the controller is stored; posId and the context are not kept, so adModel and
     * jumpOverLayout stay null.
     */
    constructor(context: Context, posId: String, controller: AdController?) {
        adController = controller
    }

    constructor(activity: Activity, posId: String, controller: AdController?) {
        adController = controller
    }

    fun loadAd(adContainer: ViewGroup) {
    }

    /**
     * Valid only while jumpOverLayout is set. After release, or on an instance made through a
     * posId constructor, the !! throws a NullPointerException.
     */
    val jumpLayout: View
        get() = jumpOverLayout!!

    fun pauseAd() {
        if (adController != null) {
            adController!!.pause()
        }
    }

    fun resumeAd() {
        if (adController != null) {
            adController!!.resume()
        }
    }

    fun stopAd() {
        if (adController != null) {
            adController!!.stop()
        }
    }

    fun setCountdown(countdown: Long) {
        if (adController != null) {
            adController!!.setCountdown(countdown)
        }
    }

    fun skipAd() {
        if (adController != null) {
            adController!!.skip()
        }
    }

    fun setTimeout(timeout: Long) {
        if (adController != null) {
            adController!!.setTimeout(timeout)
        }
    }

    fun setAdListener(listener: AdEventListener?) {
        if (adController != null) {
            adController!!.setAdListener(listener)
        }
    }

    companion object {
        private var instance: SplashAdController? = null
        fun getSplashAd(activity: Activity, adModel: ImageTitleBean, jumpOverLayout: View, controller: AdController?): SplashAdController {
            // Double-checked creation locks on the companion object, so threads racing on the
            // first call build only one instance.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SplashAdController(activity, adModel, jumpOverLayout, controller)
                    }
                }
            }
            return instance!!
        }

        /**
         * Shares the same instance slot as getSplashAd, so whichever factory runs first decides
         * which constructor is used.
         */
        fun getOrCreateAd(context: Context, posId: String, controller: AdController?): SplashAdController {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SplashAdController(context, posId, controller)
                    }
                }
            }
            return instance!!
        }
    }
}
