/*
 * Draws each row from its reason's isSelected flag and only reports taps through onClickListener.
 * Changing the selection and rebinding the rows is therefore up to the listener's owner. The list
 * is copied, but the AbsentReasonDomain objects are the caller's own, so a description typed here
 * shows up in the caller's list.
 */
package com.torritia.mbi.ui.absent

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.databinding.ItemAbsentReasonBinding
import com.torritia.mbi.domain.model.AbsentReasonDomain

/**
 * The absent reasons, one selectable row each. The reason with id 1 ("other") takes a typed
 * description, shown while it is selected.
 */
class AbsentAdapter(private val context: Context) : RecyclerView.Adapter<AbsentAdapter.ViewHolder>() {

    interface OnClickListener {
        fun onClick(absentReason: AbsentReasonDomain)
    }

    var onClickListener: OnClickListener? = null

    private val listReason = ArrayList<AbsentReasonDomain>()

    /**
     * Copying before clear keeps a call that passes the adapter's own list from emptying it. Later
     * changes to the caller's list do not reach the rows, but the reason objects are still shared.
     * notifyDataSetChanged rebinds every row.
     */
    fun setReasons(reasons: List<AbsentReasonDomain>) {
        val items = ArrayList(reasons)
        listReason.clear()
        listReason.addAll(items)
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ItemAbsentReasonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Stays null during bind, so the setText calls there do not make the watcher write into
         * the old or the new reason.
         */
        private var reason: AbsentReasonDomain? = null

        /**
         * The watcher is added once per holder rather than once per bind, so recycled holders do
         * not pile up listeners. It writes only into a reason that is selected.
         */
        init {
            binding.edReason.doAfterTextChanged { text ->
                reason?.takeIf { it.isSelected }?.description = text?.toString() ?: ""
            }
        }

        fun bind(absentReason: AbsentReasonDomain) {
            reason = null
            binding.tvReasonTitle.text = absentReason.name
            if (absentReason.isSelected) {
                binding.clAbsentReason.background = ContextCompat.getDrawable(context, R.drawable.background_survey_selected)
                binding.ivCheck.setImageResource(R.drawable.ic_survey_radio_selected)
                binding.tvReasonTitle.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_border_survey)))
            } else {
                binding.clAbsentReason.background = ContextCompat.getDrawable(context, R.drawable.background_absent_reason_not_selected)
                binding.ivCheck.setImageResource(R.drawable.ic_survey_radio_not_selected)
                binding.tvReasonTitle.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_dark)))
            }
            // Only a selected reason with id 1 shows the field. A selected reason with id 2, for
            // example, hides the field and clears its text, and since reason is still null at this
            // point, that clearing wipes no stored description.
            if (absentReason.isSelected && absentReason.id == 1L) {
                binding.edReason.visibility = View.VISIBLE
                binding.edReason.setText(absentReason.description)
            } else {
                binding.edReason.visibility = View.GONE
                binding.edReason.setText("")
            }
            // Set only after the text is filled in, so from here on typing updates this reason's
            // description.
            reason = absentReason

            // Reports the tapped reason even when it is already selected. Nothing on screen
            // changes until the owner updates isSelected and the rows are rebound.
            itemView.setOnClickListener {
                onClickListener?.onClick(absentReason)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemAbsentReasonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listReason[position])
    }

    override fun getItemCount(): Int = listReason.size
}
