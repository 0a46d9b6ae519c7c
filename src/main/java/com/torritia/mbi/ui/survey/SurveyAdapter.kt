/*
 * Shows one row per survey with its name, question count and a completion icon, and passes row
 * taps and option-menu taps to listeners the owner registers. setSurveys replaces the whole list.
 * The read-mode flag is read only during binding, so a change to it shows on rows as they are next
 * bound.
 */
package com.torritia.mbi.ui.survey

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.databinding.ItemSurveyBinding
import com.torritia.mbi.domain.model.survey.SurveyWithQuestionDomain

class SurveyAdapter(private val context: Context) : RecyclerView.Adapter<SurveyAdapter.ViewHolder>() {

    private val listSurvey = arrayListOf<SurveyWithQuestionDomain>()
    var isReadMode = false

    /**
     * Both listeners are optional, and taps that arrive before one is set are ignored.
     */
    private var onClickListener: OnSurveyClickListener? = null
    private var onOptionMenuClickListener: SurveyMenuClickListener? = null

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list
     * don't appear until this is called again. Every row is then redrawn.
     */
    fun setSurveys(list: List<SurveyWithQuestionDomain>) {
        listSurvey.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setOnClickListener(onClickListener: OnSurveyClickListener) {
        this.onClickListener = onClickListener
    }

    fun setOnOptionMenuClickListener(onOptionMenuClickListener: SurveyMenuClickListener) {
        this.onOptionMenuClickListener = onOptionMenuClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSurveyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listSurvey[position])
    }

    override fun getItemCount(): Int = listSurvey.size

    inner class ViewHolder(private val binding: ItemSurveyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(survey: SurveyWithQuestionDomain) {
            binding.tvSurveyName.text = survey.surveyDomain.name
            binding.tvSurveySize.text = context.getString(
                R.string.survey_size, survey.surveyQuestionsWithOptions.size
            )

            // Listeners are reattached on every bind, so a recycled row reports the survey it
            // shows now rather than the one it first held.
            itemView.setOnClickListener {
                onClickListener?.onClick(survey)
            }
            binding.tvOptionMenu.setOnClickListener {
                onOptionMenuClickListener?.onOptionMenuClick(survey, binding.tvOptionMenu)
            }

            if (survey.isCompleted) {
                binding.ivSurveyCheck.setImageResource(R.drawable.ic_survey_completed)
            } else {
                binding.ivSurveyCheck.setImageResource(R.drawable.ic_upload_state_not_upload_big)
            }

            // Read mode hides the option menu button, leaving only the row tap.
            if (isReadMode) binding.tvOptionMenu.visibility = View.GONE else binding.tvOptionMenu.visibility = View.VISIBLE
        }
    }
}
