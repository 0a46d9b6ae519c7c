/*
 * Shows sales-failure reasons as text rows in a RecyclerView, with a check icon on the row whose
 * id matches the selected id. The host sets the click listener, replaces the whole list through
 * setListItem, and gets taps back as the tapped reason plus its position.
 */
package com.torritia.mbi.ui.visit.checkin.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torritia.mbi.databinding.ItemFilterSortBinding
import com.torritia.mbi.domain.model.SalesFailedReasonDomain

class SalesFailedReasonAdapter : RecyclerView.Adapter<SalesFailedReasonAdapter.ViewHolder>() {

    /**
     * Read when a row is tapped, so tapping before setItemClickListener runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    private var selectedItemId: Long? = null
    private val listItem = ArrayList<SalesFailedReasonDomain>()

    fun setItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Only stores the id; visible rows update their check icon when next rebound, for example
     * after setListItem.
     */
    fun setItemId(id: Long) {
        this.selectedItemId = id
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not shown
     * until this is called again.
     */
    fun setListItem(items: List<SalesFailedReasonDomain>) {
        this.listItem.clear()
        this.listItem.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemFilterSortBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = listItem[position]
        holder.bind(data)
        holder.itemView.setOnClickListener {
            // Read at tap time, so it reflects moves since binding; it is NO_POSITION (-1) if the
            // row was removed.
            onItemClickListener.onClick(data, holder.bindingAdapterPosition)
        }
        // With no selection every check is hidden; with a selected id of 3, only the reason whose
        // id is 3 shows it.
        if (selectedItemId == null || selectedItemId != data.id) {
            holder.binding.ivCheck.visibility = View.INVISIBLE
        } else {
            holder.binding.ivCheck.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return listItem.size
    }

    inner class ViewHolder(val binding: ItemFilterSortBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: SalesFailedReasonDomain) {
            binding.tvItem.text = data.description
        }

    }

}
