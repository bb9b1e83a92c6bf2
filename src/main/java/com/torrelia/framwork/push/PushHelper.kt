package com.torrelia.framwork.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The app's side of push: whether the user lets it post notifications, and whether an alarm may
 * pop up over the screen (fullScreenAlert; a page that must not be covered clears it while it shows).
 */
class PushHelper {
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    companion object {
        @JvmField
        var fullScreenAlert = true

        private val instance = PushHelper()

        fun getInstance(): PushHelper = instance
    }
}
