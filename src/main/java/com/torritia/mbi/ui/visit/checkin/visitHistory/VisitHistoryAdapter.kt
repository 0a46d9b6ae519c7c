/*
 * Shows visit history entries in a RecyclerView. setHistoryItems replaces the backing list and
 * redraws all rows. ViewHolder.bind copies the entry's text fields straight into the row and shows
 * a check-in location status with a matching icon.
 */
package com.torritia.mbi.ui.visit.checkin.visitHistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.databinding.ItemVisitHistoryBinding
import com.torritia.mbi.ui.visit.model.VisitHistoryItem

class VisitHistoryAdapter : RecyclerView.Adapter<VisitHistoryAdapter.ViewHolder>() {
    private val listHistory = ArrayList<VisitHistoryItem>()

    /**
     * Copies the incoming list, so the adapter's contents change only when this is called.
     */
    fun setHistoryItems(histories: List<VisitHistoryItem>) {
        listHistory.clear()
        listHistory.addAll(histories)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVisitHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VisitHistoryAdapter.ViewHolder, position: Int) {
        holder.bind(listHistory[position])
    }

    override fun getItemCount(): Int {
        return listHistory.size
    }

    inner class ViewHolder(val binding: ItemVisitHistoryBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: VisitHistoryItem) {
            binding.tvDate.text = item.date
            binding.tvTime.text = item.time
            binding.tvDuration.text = item.duration
            // Only null is treated as missing here. A blank name still produces "oleh " followed
            // by the blank.
            binding.tvCheckInEmployee.text = if (item.employeeName == null) "" else "oleh ${item.employeeName}"
            // Three cases: true shows the correct-location text and uploaded icon, false shows the
            // wrong-location text and failed icon, and null hides both views. Hiding is needed
            // because a recycled holder could otherwise keep the status from an earlier row. The
            // if branches end in setImageResource, which returns Unit and not null, so
            // hideCheckInStatus runs only when okCheckInRadius is null.
            item.okCheckInRadius?.let {
                if (it) {
                    showCheckInStatus()
                    binding.tvCheckInStatus.text = "Lokasi check-in benar"
                    binding.ivCheckInStatus.setImageResource(R.drawable.ic_upload_state_uploaded_small)
                } else {
                    showCheckInStatus()
                    binding.tvCheckInStatus.text = "Lokasi check-in salah"
                    binding.ivCheckInStatus.setImageResource(R.drawable.ic_upload_state_failed_small)
                }
            } ?:hideCheckInStatus()
        }

        private fun showCheckInStatus() {
            binding.ivCheckInStatus.visibility = View.VISIBLE
            binding.tvCheckInStatus.visibility = View.VISIBLE
        }

        private fun hideCheckInStatus() {
            binding.ivCheckInStatus.visibility = View.GONE
            binding.tvCheckInStatus.visibility = View.GONE
        }
    }
}
