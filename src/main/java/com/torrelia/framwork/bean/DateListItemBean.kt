package com.torrelia.framwork.bean

/** A day in the date strip: its date (yyyy-MM-dd) and its day of month ("07"). One date, one day. */
class DateListItemBean(val preciseTime: String, val itemDay: String) {
    var isDate = false
    var isChecked = false

    override fun equals(other: Any?) = other is DateListItemBean && other.preciseTime == preciseTime

    override fun hashCode() = preciseTime.hashCode()

    override fun toString() = preciseTime
}
