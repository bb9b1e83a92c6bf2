/*
 * Backs a bottom-dialog list whose rows take one of three forms. Title rows show a title and a
 * divider. Cancel rows show a title without a divider. Option rows show text, plus a check image
 * when `isSelect` is true. Tapping any non-title row calls the click callback. Tapping an option
 * row also moves `isSelect` from the previously selected row to the tapped one and refreshes both
 * rows with a payload. The payload overload then only toggles the check image. `selectedPosition`
 * is updated both on taps and whenever a selected row is bound.
 */
package com.torrelia.framwork.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.torrelia.framwork.R
import com.torrelia.framwork.bean.PublicLayoutBean
import u4.ClickCallback

class BottomDialogAdapter(list: List<PublicLayoutBean>) :
    RecyclerView.Adapter<BottomDialogAdapter.BottomDialogViewHolder>() {
    /**
     * Holds the caller's list itself, not a copy, so the `isSelect` changes made here are visible
     * to the caller's beans.
     */
    private var items: List<PublicLayoutBean?>? = null
    private var clickCallback: ClickCallback<PublicLayoutBean>? = null
    /**
     * Starts at 0. If no row is marked selected, the first tap clears `isSelect` on row 0 and
     * refreshes it, whatever kind of row it is.
     */
    private var selectedPosition = 0

    init {
        items = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomDialogViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bottom_dailog_item_layout, parent, false)
        return BottomDialogViewHolder(view)
    }

    class BottomDialogViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.bottom_dialog_item_title)
        var contentLayout: View = itemView.findViewById(R.id.content_layout)
        var itemTextView: TextView = itemView.findViewById(R.id.item_text_tv)
        var selectImage: ImageView = itemView.findViewById(R.id.select_img)
        var contentGroup: Group = itemView.findViewById(R.id.content_layout_group)
        var lineView: View = itemView.findViewById(R.id.line1)

    }

    override fun onBindViewHolder(holder: BottomDialogViewHolder, position: Int) {
        val item: PublicLayoutBean? = items?.get(position)
        if (item != null) {
            // Title rows get no click listener, so they can't be selected or reported.
            if (!item.isTitle) {//没有选项的也不需要这个
                holder.itemView.setOnClickListener {
                    clickCallback?.onClick(item)
                    // Cancel rows report the click but leave the current selection unchanged.
                    if (!item.isCancel) {
                        // The check mark moves in the data, then old and new rows are refreshed
                        // with a payload. The flag's value is not inspected here.
                        items?.getOrNull(selectedPosition)?.isSelect = false
                        item.isSelect = true
                        notifyItemChanged(selectedPosition, DateListAdapter.checkedPayloadFlag)
                        notifyItemChanged(position, DateListAdapter.checkedPayloadFlag)
                        // Example: with row 2 selected, tapping row 4 sets row 2's `isSelect` to
                        // false and row 4's to true, refreshes both rows, and stores 4.
                        selectedPosition = position
                    }
                }
            }
            // `isTitle` is tested before `isCancel`, so a row with both flags is drawn as a title
            // with its divider.
            if (item.isTitle) {//只显示标题
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = item.itemName
                holder.contentGroup.visibility = View.GONE
                holder.lineView.visibility = View.VISIBLE
                holder.selectImage.visibility = View.GONE
            } else if (item.isCancel) {//只显示标题
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = item.itemName
                holder.contentGroup.visibility = View.GONE
                holder.lineView.visibility = View.GONE
                holder.selectImage.visibility = View.GONE
            } else {
                holder.lineView.visibility = View.GONE
                holder.titleView.visibility = View.GONE
                holder.contentGroup.visibility = View.VISIBLE
                holder.itemTextView.text = item.itemName
                if (item.isSelect) {
                    // A selected row records its position when it is bound, so a selection that
                    // comes from the initial data is known before any tap.
                    selectedPosition = position
                    holder.selectImage.visibility = View.VISIBLE
                } else {
                    holder.selectImage.visibility = View.GONE
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: BottomDialogViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
        } else {
            // A partial rebind touches only the check image and `selectedPosition`; the text and
            // visibility set by the full bind are left as they are.
            val item = items?.get(position)
            item?.let {
                if (it.isSelect) {
                    selectedPosition = position
                    holder.selectImage.visibility = View.VISIBLE
                } else {
                    holder.selectImage.visibility = View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Returns 0 when the list is null or empty.
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }


    /**
     * If no callback is set, taps still move the selection; only the report is skipped.
     */
    fun setClickCallback(clickCallBack: ClickCallback<PublicLayoutBean>) {
        clickCallback = clickCallBack
    }
}
