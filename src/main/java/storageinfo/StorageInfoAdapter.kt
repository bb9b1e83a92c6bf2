/*
 * Shows a list of NVR storage nodes, one row per node displaying its path, and reports a tapped
 * row to an optional ItemClickCallback. Only the constructor fills the list, so the list is fixed
 * once the adapter is built.
 */
package storageinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.evlevio.smarthome.viewer.bean.config.NvrStorageNodeBean
import com.torrelia.hubiotmodule.R

import callback.ItemClickCallback

class StorageInfoAdapter(dataList: List<NvrStorageNodeBean>?) :
    RecyclerView.Adapter<StorageInfoAdapter.StorageInfoViewHolder>() {
    private val items = mutableListOf<NvrStorageNodeBean>()
    private var itemClickListener: ItemClickCallback<NvrStorageNodeBean>? = null

    init {
        // A null or empty list leaves items empty, and getItemCount then returns 0.
        dataList?.takeIf {
            it.isNotEmpty()
        }?.let {
            // items is new and still empty here, so clear() has no effect before the copy.
            items.clear()
            // Copies the elements, so later changes to the caller's list do not affect the
            // adapter.
            items.addAll(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StorageInfoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.storage_info_list_item_layout, parent, false)
        return StorageInfoViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: StorageInfoViewHolder, position: Int) {
        val currentItem = items[position]
        holder.textView.text = currentItem.path
        // Set again on every bind, so a recycled row reports its current item. The listener is
        // looked up when the row is tapped, so setting it after binding still works.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(currentItem, position)
        }
    }

    fun setItemClickListener(itemClickListener: ItemClickCallback<NvrStorageNodeBean>) {
        this.itemClickListener = itemClickListener
    }

    class StorageInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: AppCompatTextView = view.findViewById(R.id.storage_info)
    }
}
