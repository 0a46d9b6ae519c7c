/*
 * Shared RecyclerView adapter for filter and sort bottom-sheet rows, all inflated from
 * ItemFilterSortBinding. Subclasses fill each row and decide whether it counts as selected. The
 * base shows or hides the check icon from that answer and forwards row clicks to an optional
 * listener. setListItem replaces the rows.
 */
package com.torritia.mbi.ui.visit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.databinding.ItemFilterSortBinding

abstract class BaseFilterBottomSheetAdapter<T> :
    RecyclerView.Adapter<BaseFilterBottomSheetAdapter<T>.ViewHolder>() {

    protected val listItem = ArrayList<T>()
    /**
     * When true, onBindViewHolder leaves the check icon's visibility as it is instead of setting
     * it from isItemSelected.
     */
    protected var disableCheckmark: Boolean = false

    inner class ViewHolder(val binding: ItemFilterSortBinding) :
        RecyclerView.ViewHolder(binding.root)
    {
        fun bind(data: T)
        {
            bindItemToView(binding, data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        val binding = ItemFilterSortBinding.inflate(LayoutInflater.from(parent.context), parent,
            false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val item = listItem[position]
        holder.bind(item)
        // The item is captured at bind time, but the position is read at click time, so it is
        // RecyclerView.NO_POSITION (-1) once the holder is unbound.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onClick(item, holder.bindingAdapterPosition)
        }

        if (!disableCheckmark)
        {
            if (isItemSelected(item, position)) {
                holder.binding.ivCheck.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the icon's space, so rows keep the same layout whether or not
                // they are selected.
                holder.binding.ivCheck.visibility = View.INVISIBLE
            }
        }
    }

    override fun getItemCount(): Int = listItem.size

    abstract fun isItemSelected(data: T, position: Int): Boolean

    abstract fun bindItemToView(binding: ItemFilterSortBinding, data: T)

    // region view
    interface OnItemClickListener<T>
    {
        fun onClick(item: T, position: Int)
    }

    protected var onItemClickListener: OnItemClickListener<T>? = null

    fun setItemClickListener(onItemClickListener: OnItemClickListener<T>)
    {
        this.onItemClickListener = onItemClickListener
    }
    // endregion

    fun setListItem(items: List<T>)
    {
        // The items are copied into the adapter's own list, and every row is then rebound.
        listItem.clear()
        listItem.addAll(items)
        notifyDataSetChanged()
    }
}
