package com.torrelia.framwork.utiles

import com.torrelia.carepro.tools.DateUtils

/**
 * How long until a plan's expiry time (yyyy-MM-dd HH:mm:ss) comes.
 */
class ExpireDateUtils {
    companion object {
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000f

        /** Days left, in fractions of a day; negative once it has passed. */
        fun getRemainDays(expireTime: String?): Float {
            return (DateUtils.parseToMillis(expireTime) - System.currentTimeMillis()) / DAY_MILLIS
        }
    }
}
