/*
 * Shows a strip of days as checkable boxes. `selectedDate` is a "yyyy-MM-dd" string compared with
 * each item's `preciseTime`. `schemeDates` marks days that get an indicator dot, shown only while
 * that day is unchecked. A full bind works out `isChecked` and `isDate`, writes them back into
 * each bean, and colours the text by whether the day is today and whether it is checked. A partial
 * bind with `checkedPayloadFlag` trusts the bean's own `isChecked`, redraws the box, and copies
 * that day into `selectedDate`.
 */
package com.torrelia.framwork.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torrelia.carepro.tools.DateUtils
import com.torrelia.framwork.R
import com.torrelia.framwork.base.BaseApplication
import com.torrelia.framwork.bean.DateListItemBean
import u4.ItemClickListener
import java.util.Date

open class DateListAdapter(private var context: Context, data: List<DateListItemBean>) : RecyclerView.Adapter<DateListAdapter.DateViewHolder>() {
    private var dateList: List<DateListItemBean>? = null
    private var itemClickListener: ItemClickListener<DateListItemBean>? = null
    private var selectedDate: String? = null
    /**
     * Membership is tested with `contains`, so matching depends on how `DateListItemBean` defines
     * equality.
     */
    private var schemeDates: MutableList<DateListItemBean> = ArrayList()
    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var dateBox: CheckBox = itemView.findViewById(R.id.date_box)
        var dataIndicator: ImageView = itemView.findViewById(R.id.date_data_indicator)
    }

    init {
        dateList = data
        data?.reversed()
    }

    /**
     * Clearing the marked days and rebinding every row hides every indicator dot.
     */
    fun clearSchemeDates() {
        schemeDates.clear()
        notifyDataSetChanged()
    }

    /**
     * Falls back in order: the non-empty `selectedDate`, then the first item's `preciseTime`, then
     * today as "yyyy-MM-dd". For example, with nothing selected and an empty list, it returns
     * today's date.
     */
    fun getSelectedDate(): String {
        return if (TextUtils.isEmpty(selectedDate)) {
            if (dateList != null) {
                if (dateList!!.isNotEmpty()) {
                    dateList!![0].preciseTime
                } else {
                    DateUtils.date2String("yyyy-MM-dd", Date())
                }
            } else {
                DateUtils.date2String("yyyy-MM-dd", Date())
            }
        } else {
            selectedDate!!
        }
    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh.
     */
    fun setData(data: List<DateListItemBean>) {
        dateList = data
    }

    fun setSelectDate(itemText: String) {
        selectedDate = itemText
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val item = dateList?.get(position)
        item?.let {
            val itemView = holder.itemView
            itemView.tag = it
            // Only values starting with "0" change: "07" becomes "7", while "20" is left as it is.
            holder.dateBox.text = if (it.itemDay.startsWith("0")) it.itemDay.replace("0", "") else it.itemDay
            it.isDate = schemeDates.isNotEmpty() && schemeDates.contains(it)
            // While `selectedDate` is empty, the bean keeps its own checked state. Once it is set,
            // exactly the days whose `preciseTime` equals it become checked, and all others are
            // cleared in the bean.
            it.isChecked = if (TextUtils.isEmpty(selectedDate)) {
                it.isChecked
            } else {
                selectedDate == it.preciseTime
            }
            holder.dateBox.isChecked = it.isChecked
            // `INVISIBLE` hides the dot but keeps its space in the layout.
            if (it.isDate && !it.isChecked) {
                holder.dataIndicator.visibility = View.VISIBLE
            } else {
                holder.dataIndicator.visibility = View.INVISIBLE
            }
            // Colour table: today and checked gives white; today and unchecked gives the theme
            // colour; another checked day gives white; another unchecked day gives #666666.
            // "Today" is re-read from `Date()` on every bind.
            if (it.preciseTime == DateUtils.date2String("yyyy-MM-dd", Date()) && holder.dateBox.isChecked) {
                holder.dateBox.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else if (it.preciseTime == DateUtils.date2String("yyyy-MM-dd", Date()) && !holder.dateBox.isChecked) {
                holder.dateBox.setTextColor(ContextCompat.getColor(context, R.color.theme_color))
            } else if (holder.dateBox.isChecked) {
                holder.dateBox.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else if (!holder.dateBox.isChecked) {
                holder.dateBox.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            }
            // Reports the position captured when this row was last bound, together with its bean.
            itemView.setOnClickListener { view: View? ->

                if (itemClickListener != null) {
                    itemClickListener!!.onItemClick(position, it)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read. Any payload that is not `checkedPayloadFlag` leaves
            // the row untouched.
            val payload = payloads[0]
            if (payload is Int) {
                if (payload == checkedPayloadFlag) {
                    // The result depends on the bean's `isChecked`, so the caller must set the
                    // checked flags before sending this payload.
                    val item = dateList!![position]
                    holder.dateBox.isChecked = item.isChecked
                    if (item.preciseTime == DateUtils.date2String("yyyy-MM-dd", Date()) && holder.dateBox.isChecked) {
                        holder.dateBox.setTextColor(ContextCompat.getColor(context, R.color.white))
                    } else if (item.preciseTime == DateUtils.date2String("yyyy-MM-dd", Date()) && !holder.dateBox.isChecked) {
                        holder.dateBox.setTextColor(ContextCompat.getColor(context, R.color.theme_color))
                    } else if (holder.dateBox.isChecked) {
                        holder.dateBox.setTextColor(ContextCompat.getColor(context, R.color.white))
                    } else if (!holder.dateBox.isChecked) {
                        holder.dateBox.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                    }
                    if (item.isChecked) {
                        // An unchecked item leaves `selectedDate` as it is; only a checked one
                        // overwrites it.
                        selectedDate = item.preciseTime
                    }
                    item.isDate = schemeDates.isNotEmpty() && schemeDates.contains(item)
                    if (item.isDate && !item.isChecked) {
                        holder.dataIndicator.visibility = View.VISIBLE
                    } else {
                        holder.dataIndicator.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when no list has been set.
     */
    override fun getItemCount(): Int = dateList?.size ?: 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DateViewHolder {
        val view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.message_date_list_item, parent, false)
        return DateViewHolder(view)
    }

    fun setItemClickListener(listener: ItemClickListener<DateListItemBean>) {
        itemClickListener = listener
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until this is called again.
     */
    fun setSchemeDates(mSchemeDates: List<DateListItemBean>) {
        schemeDates.clear()
        schemeDates.addAll(mSchemeDates)
        notifyDataSetChanged()
    }

    // 只更新选中日期，不刷新列表
    fun updateSelectDate(itemText: String) {
        selectedDate = itemText
    }

    /**
     * Returns null only when no list is set; an out-of-range position on a set list throws.
     */
    fun getItem(position: Int): DateListItemBean? {
        return this.dateList?.get(position)
    }

    companion object {
        /**
         * `BottomDialogAdapter` also sends `checkedPayloadFlag`, but only as a non-empty payload.
         */
        val checkedPayloadFlag = 101
        val indicatorPayloadFlag = 102
    }


}
