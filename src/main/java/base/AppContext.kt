package base

import android.content.Context

/**
 * The application context that the SDK keeps from init2.
 */
object AppContext {
    lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
