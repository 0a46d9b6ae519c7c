/*
 * Shows a read-only summary of the survey answers saved for the current visit. Once the view
 * exists, it takes the question ids from the activity-shared view model and loads the stored
 * responses for them on an IO coroutine. It indexes those responses by question id, then switches
 * to the main thread to add one row per answered question, formatted by question type. Questions
 * without a response get no row, and an empty-state layout appears when no responses come back.
 */
package com.torritia.mbi.ui.survey.surveyType

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.databinding.FragmentSurveyReadOnlyBinding
import com.torritia.mbi.databinding.ItemSurveyReadBinding
import com.torritia.mbi.domain.model.survey.SurveyQuestionWithOptionDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain
import com.torritia.mbi.ui.survey.SurveyActivity
import com.torritia.mbi.ui.survey.SurveyViewModel
import com.torritia.mbi.ui.survey.surveyType.adapter.SurveyImageAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseSurveyReadOnlyFragment::class)
class SurveyReadOnlyFragment : Hilt_SurveyReadOnlyFragment() {
    @Inject
    lateinit var glide: RequestManager

    /**
     * Scoped to the host activity, so the survey items and visit id are the ones the activity's
     * other screens work with.
     */
    val viewModel: SurveyViewModel by activityViewModels()
    /**
     * Nullable, so every view access below goes through safe calls.
     */
    private var binding: FragmentSurveyReadOnlyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSurveyReadOnlyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Responses are requested only while attached to an activity, and only for the questions
        // currently in the view model.
        activity?.let {
            setSurveyActivity(activity as SurveyActivity)
            val questionIds = viewModel.getSurveyItems().map { it.surveyQuestionDomain.questionId }
            getResponses(questionIds)
        }
    }

    private fun getResponses(questionIds: List<Long>) {
        // Tied to the view lifecycle scope, so the query is cancelled if the view is destroyed
        // before it emits.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val visitId = viewModel.visitId
            viewModel.getResponsesByVisitIdAndQuestionIds(visitId, questionIds)
                .collect { resource ->
                    val data =
                        if (resource is Resource.Success) resource.data.orEmpty() else emptyList()
                    // Indexes responses by question id for lookup while rendering; if two
                    // responses share an id, the later one wins. Any non-success resource arrives
                    // here as an empty list and ends in the empty state.
                    val map = HashMap<Long, SurveyResponseDomain>()
                    data.forEach {
                        map[it.questionId] = it
                    }
                    // get back to main thread
                    withContext(Dispatchers.Main) {
                        // Re-reads the same item list the ids came from, so rows follow question
                        // order.
                        setContentView(viewModel.getSurveyItems(), map)
                    }

                    // Cancels the launched coroutine after the first emission is handled, which
                    // stops collection so the list is built once.
                    coroutineContext.job.cancel()
                }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setContentView(
        items: ArrayList<SurveyQuestionWithOptionDomain>,
        responses: Map<Long, SurveyResponseDomain>,
    ) {
        // The back icon delegates to the host activity's back handling.
        binding?.ivBack?.setOnClickListener {
            getSurveyActivity()?.onBackPressed()
        }

        // Clearing first keeps a repeated call from duplicating rows.
        binding?.llSurveyItems?.removeAllViews()
        items.forEach { item ->
            val response = responses[item.surveyQuestionDomain.questionId]
            response?.let {
                val itemBinding =
                    ItemSurveyReadBinding.inflate(layoutInflater, binding?.llSurveyItems, false)

                // Sequence is zero-based for display, so sequence 0 shows as "1.".
                itemBinding.tvQuestionNumber.text = "${item.surveyQuestionDomain.sequence + 1}."
                itemBinding.tvQuestion.text = item.surveyQuestionDomain.title

                when (item.surveyQuestionDomain.type) {
                    "SINGLE_ANSWER" -> {
                        // Shows only the first selected option's title.
                        itemBinding.tvAnswers.text = response.options[0].title
                    }

                    "OPEN_ENDED_TEXT" -> {
                        // Open-ended answers are read from optionTitle rather than the options
                        // list.
                        itemBinding.tvAnswers.text = response.optionTitle
                    }

                    "MULTIPLE_ANSWER" -> {
                        // Joins option titles with newlines and no trailing one: options A and B
                        // give "A\nB".
                        var text = ""
                        response.options.forEachIndexed { index, option ->
                            if (index > 0) text += "\n"
                            text += option.title
                        }
                        itemBinding.tvAnswers.text = text
                    }

                    "IMAGE" -> {
                        // Image answers swap the text view for a horizontal image list.
                        itemBinding.tvAnswers.visibility = View.GONE
                        itemBinding.rvImage.visibility = View.VISIBLE

                        this@SurveyReadOnlyFragment.setSurveyImageView(response, itemBinding)
                    }

                    else -> {}
                }

                binding?.llSurveyItems?.addView(itemBinding.root)
            }
        }

        // Decided by whether any response came back, not by how many rows were added.
        if (responses.isEmpty()) {
            showEmptyLayout()
        } else {
            binding?.layoutEmpty?.root?.visibility = View.GONE
        }
    }

    private fun showEmptyLayout() {
        binding?.layoutEmpty?.apply {
            root.visibility = View.VISIBLE
            tvTitle.text = context?.getText(R.string.survey_empty_title)
            tvSubtitle.text = context?.getText(R.string.stock_outlet_empty_subtitle)
            // The subtitle keeps its space in the layout but is not shown.
            tvSubtitle.visibility = View.INVISIBLE
        }
    }

    private fun setSurveyImageView(
        response: SurveyResponseDomain,
        itemBinding: ItemSurveyReadBinding,
    ) {
        // The adapter gets the host's application context when available, otherwise the fragment's
        // context.
        val context = getSurveyActivity()?.applicationContext ?: requireContext()
        val adapter = SurveyImageAdapter(context)
        adapter.setToken(getSurveyActivity()?.token ?: "")
        adapter.isReadMode = true
        itemBinding.rvImage.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }

        // Images are supplied after the adapter is attached and set to read mode.
        adapter.setListImage(response.images)
    }
}
