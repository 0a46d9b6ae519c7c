/*
 * Shows survey answer options as a tappable list, with radio icons or check icons chosen once by
 * isRadio. The owner hands a whole list to setListAnswer, which redraws every row, and each row's
 * look comes only from that option's isSelected flag. A tap is only forwarded to the listener, so
 * the adapter never changes isSelected itself: the owner has to update the options and pass the
 * list in again for the highlight to move.
 */
package com.torritia.mbi.ui.survey.surveyType.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.databinding.ItemAbsentReasonBinding
import com.torritia.mbi.domain.model.survey.SurveyQuestionOptionDomain

class SurveyAnswerAdapter(private val context: Context, private val isRadio: Boolean) :
    RecyclerView.Adapter<SurveyAnswerAdapter.ViewHolder>() {
    /**
     * Rows are read from this list by position, and setListAnswer replaces its whole content.
     */
    private val listAnswer = ArrayList<SurveyQuestionOptionDomain>()
    private var onClickListener: OnSurveyAnswerClickListener? = null

    inner class ViewHolder(private val binding: ItemAbsentReasonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Both styles are set explicitly on every bind because holders are reused and would
         * otherwise keep the previous option's look; the click listener is reattached each time so
         * it captures the option now shown.
         */
        fun bind(answer: SurveyQuestionOptionDomain) {
            binding.tvReasonTitle.text = answer.title

            if (answer.isSelected) setSelectedView()
            else setNotSelectedView()

            itemView.setOnClickListener {
                onClickListener?.onClick(answer)
            }
        }

        /**
         * Leaves edReason untouched, so its visibility and text stay as they were before this
         * bind.
         */
        private fun setSelectedView() {
            binding.clAbsentReason.background = ContextCompat.getDrawable(
                context, R.drawable.background_survey_selected
            )
            if (isRadio)
                binding.ivCheck.setImageResource(R.drawable.ic_survey_radio_selected)
            else
                binding.ivCheck.setImageResource(R.drawable.ic_survey_selected)

            binding.tvReasonTitle.setTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, R.color.blue_border_survey
                    )
                )
            )
        }

        private fun setNotSelectedView() {
            binding.clAbsentReason.background = ContextCompat.getDrawable(
                context, R.drawable.background_absent_reason_not_selected
            )
            if (isRadio)
                binding.ivCheck.setImageResource(R.drawable.ic_survey_radio_not_selected)
            else
                binding.ivCheck.setImageResource(R.drawable.ic_absent_not_selected)

            binding.tvReasonTitle.setTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, R.color.blue_dark
                    )
                )
            )

            // Hiding and clearing edReason here means an unselected row never shows text, even
            // when the holder is reused for another option.
            binding.edReason.visibility = View.GONE
            binding.edReason.setText("")
        }
    }

    fun setListAnswer(items: List<SurveyQuestionOptionDomain>) {
        listAnswer.clear()
        listAnswer.addAll(items)
        // Every row is redrawn because no per-item difference is computed.
        notifyDataSetChanged()
    }

    fun setOnClickListener(onCLickListener: OnSurveyAnswerClickListener) {
        onClickListener = onCLickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemAbsentReasonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listAnswer[position])
    }

    override fun getItemCount(): Int {
        return listAnswer.size
    }
}
