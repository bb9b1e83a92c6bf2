/*
 * Binds an hour WheelView, plus optional minute and day WheelViews, to lists of TimeSelectBean and
 * reports the picked time. The caller configures text sizes and color resource ids, adds the
 * lists, sets the callback, and then calls setupWheels, which builds a TimeWheelAdapter for each
 * column and registers its listeners. Change listeners restyle rows while a wheel turns. When
 * scrolling finishes, the listener stores the bean under that wheel and calls dispatchSelection,
 * which builds a new TimeSelectBean and passes it to the callback. Finishing an hour scroll also
 * moves the day wheel to index 2 for hour index 12 or above, and to index 1 otherwise.
 */
package com.torrelia.framwork.manager

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evlevio.smarthome.viewer.api.ZJLog
import com.torrelia.framwork.bean.TimeSelectBean
import com.torrelia.framwork.tools.DensityUtils
import com.torrelia.framwork.view.TimeSeletView.TimeWheelAdapter
import com.torrelia.framwork.view.TimeSeletView.base.BaseWheelAdapter
import com.torrelia.framwork.view.TimeSeletView.widget.WheelView
import listener.WheelScrollListener
import callback.TimeSelectCallback

class TimeWheelBinder(private val context: Context, private val hourView: WheelView,
    private val minuteView: WheelView?, private val dayView: WheelView?) {
    /**
     * Beans under each wheel. They are lateinit, so reading one before setupWheels throws
     * UninitializedPropertyAccessException, as does reading the minute or day bean when that wheel
     * was skipped.
     */
    private lateinit var currentHour: TimeSelectBean
    private lateinit var currentMinute: TimeSelectBean
    private lateinit var currentDay: TimeSelectBean

    /**
     * Created only in setupWheels, and only for a column whose list is non-empty and whose view is
     * non-null. The listeners read them afterwards.
     */
    private lateinit var hourViewAdapter: TimeWheelAdapter
    private lateinit var minuteViewAdapter: TimeWheelAdapter
    private lateinit var dayViewAdapter: TimeWheelAdapter

    /**
     * Sizes are applied to TextView.textSize in sp and are truncated to Int when passed to the
     * adapters. Colors are resource ids resolved through ContextCompat.getColor.
     */
    private var normalTextSize: Float = 0f
    private var selectedTextSize: Float = 0f
    private var normalTextColor: Int = 0
    private var selectedTextColor: Int = 0
    private var startIndex: Int = 0
    private var cyclic: Boolean = false
    private var visibleItems: Int = 0

    /**
     * Filled by addItemLists, which appends, so calling it twice duplicates rows. The indexes
     * passed to setupWheels refer to these lists.
     */
    private val dayList = ArrayList<TimeSelectBean>()
    private val hourList = ArrayList<TimeSelectBean>()
    private val minuteList = ArrayList<TimeSelectBean>()
    /**
     * Must be set before the first scroll finishes, because dispatchSelection calls it
     * unconditionally.
     */
    private lateinit var callback: TimeSelectCallback

    /**
     * 回调当前选中的时间
     */
    private fun dispatchSelection() {
        // This needs the hour bean and the callback to be set. The minute and day beans are
        // assigned only when their wheel was set up, with a non-null view and a non-empty list;
        // without a minute wheel the minute is 0, and without a day wheel the hour gives AM/PM.
        var timeHour = currentHour.getText()
        var timeMinute = if (::currentMinute.isInitialized) currentMinute.getText() else "0"
        var timeDay = if (::currentDay.isInitialized) currentDay.getText() else ""
        val sp = buildSizedText("")
        val timeSelectBean = TimeSelectBean()
        // toInt throws NumberFormatException for non-numeric text; for example, "08" gives 8.
        timeSelectBean.setHour(timeHour.toInt())
        timeSelectBean.setMinute(timeMinute.toInt())
        // Without a day wheel, hour indexes 0 to 11 count as morning; for example, index 13 gives
        // false.
        timeSelectBean.setMorning(if (::currentDay.isInitialized) currentDay.isMorning() else hourView.currentItem < 12)
        callback.onTimeSelected(timeSelectBean, sp)
    }

    private fun onHourWheelChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
        // Runs while the wheel turns and only restyles rows; the hour bean is stored when
        // scrolling finishes.
        highlightMatchingItem(hourViewAdapter.getItemText(wheel.currentItem) as String, hourViewAdapter)
    }

    private fun onMinuteWheelChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
        highlightMatchingItem(minuteViewAdapter.getItemText(wheel.currentItem) as String, minuteViewAdapter)
    }

    private fun onDayWheelChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
        highlightMatchingItem(dayViewAdapter.getItemText(wheel.currentItem) as String, dayViewAdapter)
        // Unlike the hour and minute handlers, this also stores the day bean during the turn,
        // without setting its morning flag.
        currentDay = dayViewAdapter.getItemBean(wheel.currentItem)
    }

    fun buildSizedText(text: String): SpannableString {
        val sp = SpannableString(text)
        try {
            // 17 goes through DensityUtils.toDp and then toSp. The result is given to
            // AbsoluteSizeSpan with dip = true, so it is read as a dp value.
            val sizeAsDp: Float = DensityUtils.toDp(
                context,
                17f
            )
            val sizeAsSp: Int = DensityUtils.toSp(context, sizeAsDp)
            val sizeSpan = AbsoluteSizeSpan(sizeAsSp, true)
            // 最后两个字符使用固定字号
            val lastSpanIndex = text.length
            // For "10:30AM" (length 7), the span covers indexes 5 to 7, the "AM". A text shorter
            // than two characters gives a negative start, so setSpan throws
            // IndexOutOfBoundsException and the string is returned without a span.
            val firstSpanIndex = lastSpanIndex - 2
            sp.setSpan(sizeSpan, firstSpanIndex, lastSpanIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: IndexOutOfBoundsException) {
            ZJLog.e("concatTextSize", "exception e " + e.message)
        }
        return sp
    }

    /**
     * 添加选取的list
     */
    fun addItemLists(
        hourList: ArrayList<TimeSelectBean>,
        dayList: ArrayList<TimeSelectBean>?,
        minuteList: ArrayList<TimeSelectBean>?
    ): TimeWheelBinder {
        // Empty or null lists are skipped, which leaves that column's list empty, so setupWheels
        // does not build that wheel.
        if (hourList.isNotEmpty()) {
            this.hourList.addAll(hourList)
        }
        if (!dayList.isNullOrEmpty()) {
            this.dayList.addAll(dayList)
        }
        if (!minuteList.isNullOrEmpty()) {
            this.minuteList.addAll(minuteList)
        }
        return this
    }

    fun highlightMatchingItem(itemText: String, adapter: BaseWheelAdapter) {
        // Compares by displayed text, so every row whose text equals itemText is highlighted, not
        // only the row at the current index. rowViews must hold only TextViews, or the cast
        // throws.
        for (view in adapter.rowViews) {
            var currentText =
                (view as TextView).text.toString()
            if (itemText == currentText) {
                view.textSize = selectedTextSize
                view.setTextColor(
                    ContextCompat.getColor(
                        context,
                        selectedTextColor
                    )
                )
            } else {
                view.textSize = normalTextSize
                view.setTextColor(ContextCompat.getColor(context, normalTextColor))
            }
        }
    }

    /**
     * 设置回调
     */
    fun setCallback(callback: TimeSelectCallback) {
        this.callback = callback
    }

    /**
     * 初始化参数
     */
    fun configure(
        selectedTextSize: Float, normalTextSize: Float,
        selectedTextColor: Int, normalTextColor: Int, visibleItems: Int = 3,
        cyclic: Boolean = false
    ): TimeWheelBinder {
        // Values are only stored. Call this before setupWheels, because the adapters read the
        // sizes when built and the wheels read visibleItems and cyclic there.
        this.visibleItems = visibleItems
        this.cyclic = cyclic
        this.selectedTextSize = selectedTextSize
        this.normalTextSize = normalTextSize
        this.selectedTextColor = selectedTextColor
        this.normalTextColor = normalTextColor
        return this
    }

    /**
     * 数据绘制  /滑动监听
     */
    fun setupWheels(
        hourCurrentItem: Int,
        selectedMinuteIndex: Int,
        selectedDayIndex: Int
    ): TimeWheelBinder {
        if (!hourList.isEmpty()) {
            // hourCurrentItem must be a valid index into hourList, or this throws
            // IndexOutOfBoundsException.
            currentHour = hourList[hourCurrentItem]
            hourViewAdapter = TimeWheelAdapter(
                context, hourList, hourCurrentItem,
                this.selectedTextSize.toInt(),
                this.normalTextSize.toInt()
            )
            hourView.setVisibleItems(visibleItems)
            hourView.setViewAdapter(hourViewAdapter)
            hourView.currentItem = hourCurrentItem
            hourView.setCyclic(cyclic)
            hourView.addChangingListener { wheel, oldValue, newValue ->
                onHourWheelChanged(wheel, oldValue, newValue)
            }

            hourView.addScrollingListener(object : WheelScrollListener {
                override fun onScrollingFinished(wheel: WheelView) {
                    highlightMatchingItem(hourViewAdapter.getItemText(wheel.currentItem) as String, hourViewAdapter)
                    currentHour = hourViewAdapter.getItemBean(wheel.currentItem)
                    // 根据小时切换上午/下午
                    if (wheel.currentItem >= 12) {
                        // Index 1 is the row the day listener marks as morning; for example, hour
                        // index 15 selects 2. This moves only the view; currentDay changes through
                        // the day wheel's listeners.
                        dayView?.currentItem = 2
                    } else {
                        dayView?.currentItem = 1
                    }
                    // Runs after currentHour is updated, so the callback sees the hour that was
                    // just settled.
                    dispatchSelection()
                }

                override fun onScrollingStarted(wheel: WheelView?) {
                }
            })
        }
        // Skipped when there is no minute view or list; dispatchSelection then reports minute 0.
        if (minuteView != null && !minuteList.isEmpty()) {

            // selectedMinuteIndex must be in range for minuteList.
            currentMinute = minuteList[selectedMinuteIndex]

            minuteViewAdapter = TimeWheelAdapter(
                context, minuteList, selectedMinuteIndex,
                this.selectedTextSize.toInt(),
                this.normalTextSize.toInt()
            )
            minuteView.setVisibleItems(visibleItems)
            minuteView.setViewAdapter(minuteViewAdapter)
            minuteView.currentItem = selectedMinuteIndex
            minuteView.setCyclic(cyclic)
            minuteView.addChangingListener { wheel, oldValue, newValue ->
                onMinuteWheelChanged(wheel, oldValue, newValue)
            }

            minuteView.addScrollingListener(object : WheelScrollListener {
                override fun onScrollingFinished(wheel: WheelView) {
                    highlightMatchingItem(minuteViewAdapter.getItemText(wheel.currentItem) as String, minuteViewAdapter)
                    currentMinute = minuteViewAdapter.getItemBean(wheel.currentItem)
                    dispatchSelection()
                }

                override fun onScrollingStarted(wheel: WheelView?) {
                }
            })
        }


        // Skipped when there is no day view or list; morning is then derived from the hour index.
        if (dayView != null && !dayList.isEmpty()
        ) {
            // selectedDayIndex must be in range for dayList.
            currentDay = dayList[selectedDayIndex]
            dayViewAdapter = TimeWheelAdapter(
                context, dayList, selectedDayIndex,
                this.selectedTextSize.toInt(),
                this.normalTextSize.toInt()
            )
            dayView.setVisibleItems(visibleItems)
            dayView.setViewAdapter(dayViewAdapter)
            dayView.currentItem = selectedDayIndex
            dayView.setCyclic(cyclic)
            dayView.addChangingListener { wheel, oldValue, newValue ->
                onDayWheelChanged(wheel, oldValue, newValue)
            }
            dayView.addScrollingListener(object : WheelScrollListener {
                override fun onScrollingFinished(wheel: WheelView) {
                    highlightMatchingItem(dayViewAdapter.getItemText(wheel.currentItem) as String, dayViewAdapter)
                    currentDay = dayViewAdapter.getItemBean(wheel.currentItem)
                    // The morning flag comes from the position, not the bean contents. Only index
                    // 1 is morning, so indexes 0 and 2 both report false.
                    currentDay.setMorning(wheel.currentItem == 1)
                    dispatchSelection()
                }

                override fun onScrollingStarted(wheel: WheelView?) {
                }
            })
        }
        return this
    }
    /**
     * Throws UninitializedPropertyAccessException if the day wheel was never set up and never
     * changed.
     */
    fun getCurrentDay(): TimeSelectBean {
        return currentDay
    }
    fun getCurrentHour(): TimeSelectBean {
        return currentHour
    }
    fun getCurrentMinute(): TimeSelectBean {
        // Throws UninitializedPropertyAccessException if the minute wheel was never set up.
        return currentMinute
    }
}
