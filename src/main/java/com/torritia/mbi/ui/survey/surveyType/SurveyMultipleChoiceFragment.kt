/*
 * Shows one multiple-choice survey question, restores any answers already saved for it, and moves
 * the survey to the next question or to the save screen. When the view is created, getResponse
 * loads the question at the current progress and collects its saved responses on the IO
 * dispatcher, marking the matching options as selected. For each emission it then calls setView
 * and setButtonListener on the main thread. The options' isSelected flags are shared: loading
 * saved responses and clicks in the adapter both write them, and the button loop reads them to
 * decide whether Next is clickable.
 */
package com.torritia.mbi.ui.survey.surveyType

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.databinding.FragmentSurveyMultipleChoiceBinding
import com.torritia.mbi.domain.model.survey.SurveyQuestionOptionDomain
import com.torritia.mbi.domain.model.survey.SurveyQuestionWithOptionDomain
import com.torritia.mbi.ui.survey.BaseSurveyFragment
import com.torritia.mbi.ui.survey.SurveyActivity
import com.torritia.mbi.ui.survey.SurveyViewModel
import com.torritia.mbi.ui.survey.surveyType.adapter.OnSurveyAnswerClickListener
import com.torritia.mbi.ui.survey.surveyType.adapter.SurveyAnswerAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseSurveyFragment::class)
class SurveyMultipleChoiceFragment : Hilt_SurveyMultipleChoiceFragment() {
    /**
     * Scoped to the activity, so currentProgress, visitId and the survey items are shared with the
     * other question fragments of the same survey.
     */
    val viewModel: SurveyViewModel by activityViewModels()
    private var binding: FragmentSurveyMultipleChoiceBinding? = null
    /**
     * currentProgress is 1-based, so progress 3 refers to item index 2.
     */
    private var surveyItem: SurveyQuestionWithOptionDomain? = null
    private var answerAdapter: SurveyAnswerAdapter? = null
    /**
     * Kept so that setButtonListener can cancel the previous loop, since it runs again on every
     * emission of the responses flow.
     */
    private var buttonJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSurveyMultipleChoiceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            surveyActivity = activity as SurveyActivity
            getResponse()
        }
    }

    private fun getResponse() {
        // Falls back to question id 0 when there is no question, so the query still runs.
        surveyItem = viewModel.getSurveyItem(viewModel.currentProgress - 1)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getResponsesByVisitIdAndQuestionId(
                viewModel.visitId,
                surveyItem?.surveyQuestionDomain?.questionId ?: 0
            ).collect {
                // Only a Success result restores selections, but setView below runs for every
                // emission, so the question is still shown without restored answers.
                when (it) {
                    is Resource.Success -> {
                        it.data?.let { response ->
                            if (response.isNotEmpty()) {
                                // Only the first saved response is used, and its options are
                                // matched to the question's options by id.
                                surveyItem?.surveyAnswerText = response[0].optionTitle
                                for (option in response[0].options) {
                                    surveyItem?.surveyQuestionOptions
                                        ?.filter { opt -> opt.optionId == option.id }
                                        ?.let { mappedOpt ->
                                            if (mappedOpt.isNotEmpty()) {
                                                // If several options share an id, only the first of
                                                // them is marked.
                                                mappedOpt[0].isSelected = true
                                            }
                                        }
                                }
                            }
                        }
                    }
                    else -> {}
                }
                // The view can only be touched on the main thread, so the work switches there
                // before updating it.
                withContext(Dispatchers.Main) {
                    setView()
                    setButtonListener()
                }
            }
        }
    }

    fun setView() {
        // The adapter is created once and reused on later emissions. A click flips isSelected on
        // the option object itself and reloads the list, which the button loop then sees.
        if (answerAdapter == null) {
            answerAdapter = SurveyAnswerAdapter(requireContext(), false).also { adapter ->
                adapter.setOnClickListener(object : OnSurveyAnswerClickListener {
                    override fun onClick(answer: SurveyQuestionOptionDomain) {
                        answer.isSelected = !answer.isSelected
                        surveyItem?.let { adapter.setListAnswer(it.surveyQuestionOptions) }
                    }
                })
            }
        }
        binding?.apply {
            setProgress()
            tvTitle.text = "Isi Survey"
            // Only an explicit true counts as required, so a null flag is treated as optional.
            val required = surveyItem?.surveyQuestionDomain?.required == true
            val question =
                viewModel.currentProgress.toString() + ". " + (surveyItem?.surveyQuestionDomain?.title
                    ?: "")
            // Required questions pass the numbered text and a red colour to setMandatoryQuestion,
            // while optional ones show plain text such as "2. title".
            if (required) {
                tvQuestion.text = setMandatoryQuestion(
                    question,
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.red_snackbar
                    )
                )
            } else {
                tvQuestion.text = question
            }
            rvAnswer.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = answerAdapter
            }

            surveyItem?.let {
                answerAdapter?.setListAnswer(it.surveyQuestionOptions)
            }
            val buttonImage: Drawable?
            if (viewModel.currentProgress == viewModel.getSurveyItemSize()) {
                buttonImage = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_survey_done
                )
                tvButton.text = context?.getString(R.string.survey_done)
                ivButton.setImageDrawable(buttonImage)
            } else {
                buttonImage = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_survey_next
                )
                tvButton.text = context?.getString(R.string.next)
                ivButton.setImageDrawable(buttonImage)
            }

            btnNext.setOnClickListener {
                // This is checked again at click time. On the last question it opens the save
                // screen; otherwise it increments progress first, so the item fetched at the new
                // progress - 1 is the next question.
                if (viewModel.currentProgress == viewModel.getSurveyItemSize()) {
                    surveyActivity?.toSaveSurveyFragment()
                } else {
                    viewModel.addCurrentProgress()
                    navigateToSurvey(viewModel.getSurveyItem(viewModel.currentProgress - 1).surveyQuestionDomain)
                }
            }

            ivBack.setOnClickListener {
                surveyActivity?.onBackPressed()
            }
        }
    }

    private fun setProgress() {
        // For example, progress 3 of 8 gives 37.5, which toInt truncates to 37.
        val progressDouble: Double =
            (viewModel.currentProgress.toDouble() / viewModel.getSurveyItemSize()) * 100
        val progressInt: Int = progressDouble.toInt()
        binding?.progressBar?.progress = progressInt
    }

    fun setButtonListener() {
        // Cancelling the earlier job first keeps a single loop writing the button state.
        buttonJob?.cancel()
        buttonJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The loop keeps re-checking the selections, so the button follows clicks without
            // needing a callback. It ends when the job is cancelled or when the view lifecycle
            // scope is destroyed.
            while (isActive) {
                // For optional questions the button is never changed here, so it keeps its default
                // state.
                if (surveyItem?.surveyQuestionDomain?.required == true) {
                    surveyItem?.surveyQuestionOptions?.filter { it.isSelected }.let {
                        // With no option selected, Next is made unclickable and dimmed to 0.7
                        // alpha. Its full alpha is restored once any option is selected.
                        if (it.isNullOrEmpty()) {
                            withContext(Dispatchers.Main) {
                                binding?.apply {
                                    btnNext.isClickable = false
                                    btnNext.alpha = 0.7f
                                    tvButton.alpha = 0.7f
                                    ivButton.alpha = 0.7f
                                }
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                binding?.apply {
                                    btnNext.isClickable = true
                                    btnNext.alpha = 1.0f
                                    tvButton.alpha = 1.0f
                                    ivButton.alpha = 1.0f
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
