package com.torrelia.framwork.utiles

import java.util.Locale

/**
 * A data amount given in KB as the screens show it: KB, MB or GB with up to two decimals.
 */
class FlowSizeFormatter {
    fun format(kb: Float): String {
        return when {
            kb >= 1024 * 1024 -> String.format(Locale.US, "%.2fGB", kb / (1024 * 1024))
            kb >= 1024 -> String.format(Locale.US, "%.2fMB", kb / 1024)
            else -> String.format(Locale.US, "%.0fKB", kb)
        }
    }

    companion object {
        private val INSTANCE = FlowSizeFormatter()

        fun getInstance(): FlowSizeFormatter = INSTANCE
    }
}
