package com.torrelia.framwork.base

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/** The base of the app's plain screens; every open screen is kept in BaseApplication's list. */
open class BasicActivity : AppCompatActivity() {

    companion object {
        fun registerActivity(activity: Activity) {
            val activities = BaseApplication.getInstance().activityList
            if (!activities.contains(activity)) {
                activities.add(activity)
            }
        }
    }
}
