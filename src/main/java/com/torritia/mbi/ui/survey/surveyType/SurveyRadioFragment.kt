/*
 * Shows one single-choice survey question, marks any saved response, and controls when the next
 * button can be used. onViewCreated calls getResponse, which reads the current question from the
 * activity-scoped SurveyViewModel and collects saved responses on the IO dispatcher. It marks the
 * matching option, then on the main thread calls setView and setButtonListener. setView builds the
 * list, texts, progress and navigation, and setButtonListener starts a loop that keeps the button
 * state in step with the options. surveyItem and selectedAnswer are shared by the collector, the
 * click listener and that loop.
 */
package com.torritia.mbi.ui.survey.surveyType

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
import com.torritia.mbi.databinding.FragmentSurveyRadioBinding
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
class SurveyRadioFragment : Hilt_SurveyRadioFragment() {

    /**
     * Scoped to the activity, so currentProgress and visitId are shared with the other survey
     * screens of the same SurveyActivity.
     */
    val viewModel: SurveyViewModel by activityViewModels()
    private var binding: FragmentSurveyRadioBinding? = null
    private var answerAdapter: SurveyAnswerAdapter? = null

    private var surveyItem: SurveyQuestionWithOptionDomain? = null
    /**
     * The one option currently marked; the click listener clears its isSelected before marking a
     * new option, so at most one option stays selected.
     */
    private var selectedAnswer: SurveyQuestionOptionDomain? = null
    /**
     * Holds the polling loop so a later setButtonListener call can cancel the running loop before
     * starting another.
     */
    private var buttonJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSurveyRadioBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            // The cast throws if the host activity is not a SurveyActivity.
            surveyActivity = activity as SurveyActivity
            getResponse()
        }

    }


    private fun getResponse() {
        // currentProgress is one-based, so progress 3 reads the item at index 2.
        surveyItem = viewModel.getSurveyItem(viewModel.currentProgress - 1)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // A missing question falls back to question id 0.
            viewModel.getResponsesByVisitIdAndQuestionId(
                viewModel.visitId,
                surveyItem?.surveyQuestionDomain?.questionId ?: 0
            ).collect {
                when (it) {
                    is Resource.Success -> {
                        // Only the first response is read. Its optionTitle becomes the answer
                        // text, and each of its option ids is matched against the question's
                        // options by optionId. A match is marked selected and becomes
                        // selectedAnswer, so when several ids match, the last one wins.
                        if (it.data.isNullOrEmpty().not()) {
                            surveyItem?.surveyAnswerText = it.data!![0].optionTitle
                            it.data!![0].options.forEach { option ->
                                val selectedOptions =
                                    surveyItem?.surveyQuestionOptions?.filter { opt ->
                                        opt.optionId == option.id
                                    } ?: listOf()
                                if (selectedOptions.isNotEmpty()) {
                                    selectedOptions[0].isSelected = true
                                    selectedAnswer = selectedOptions[0]
                                }
                            }
                        }
                        // The collector runs on IO, so view work switches to the main thread; the
                        // flow may emit more than once, which is why setView reuses the adapter
                        // and setButtonListener cancels the previous loop.
                        withContext(Dispatchers.Main) {
                            setView()
                            setButtonListener()
                        }
                    }
                    else -> {
                        // Any result other than Success still builds the view, only without a
                        // restored selection.
                        withContext(Dispatchers.Main) {
                            setView()
                            setButtonListener()
                        }
                    }
                }
            }
        }
    }

    private fun setView() {
        // Built only on the first call, so repeated emissions keep one adapter and one click
        // listener over the same state.
        if (answerAdapter == null) {
            answerAdapter = SurveyAnswerAdapter(requireContext(), true).apply {
                setOnClickListener(object : OnSurveyAnswerClickListener {
                    override fun onClick(answer: SurveyQuestionOptionDomain) {
                        // The old answer is unmarked first, then the whole option list is passed
                        // back to the adapter so both rows redraw.
                        selectedAnswer?.isSelected = false
                        answer.isSelected = true
                        selectedAnswer = answer
                        surveyItem?.let { surveyItem ->
                            this@apply.setListAnswer(surveyItem.surveyQuestionOptions)
                        }
                    }
                })
            }
        }

        binding?.let { binding ->
            setProgress()

            binding.tvTitle.run {
                text = "Isi Survey"
            }

            // A null required flag counts as optional.
            val isRequired = surveyItem?.surveyQuestionDomain?.required == true
            val question = surveyItem?.surveyQuestionDomain?.title ?: ""
            if (isRequired) {
                binding.tvQuestion.run {
                    text = setMandatoryQuestion("${viewModel.currentProgress}. $question",
                        ContextCompat.getColor(
                            requireContext(), R.color.red_snackbar
                        )
                    )
                }
            } else {
                binding.tvQuestion.run {
                    text = "${viewModel.currentProgress}. $question"
                }
            }

            binding.rvAnswer.run {
                val layoutManager = LinearLayoutManager(requireContext())

                this.layoutManager = layoutManager
                this.setHasFixedSize(true)
                this.adapter = answerAdapter
            }

            surveyItem?.let {
                answerAdapter?.setListAnswer(it.surveyQuestionOptions)
            }

            // On the last question, when progress equals the item count, the button shows the done
            // text and icon; otherwise it shows next.
            val drawable = if (viewModel.currentProgress == viewModel.getSurveyItemSize()) {
                binding.tvButton.run {
                    text = this@SurveyRadioFragment.context?.getString(R.string.survey_done)
                }
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_survey_done
                )
            } else {
                binding.tvButton.run {
                    text = this@SurveyRadioFragment.context?.getString(R.string.next)
                }
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_survey_next
                )
            }
            binding.ivButton.run {
                setImageDrawable(drawable)
            }


            binding.btnNext.run {
                setOnClickListener {
                    // From the last question the activity opens the save screen. Otherwise
                    // progress is raised first, so the index currentProgress - 1 points at the
                    // next question, e.g. moving from 2 to 3 reads index 2.
                    if (viewModel.currentProgress == viewModel.getSurveyItemSize()) {
                        surveyActivity?.toSaveSurveyFragment()
                    } else {
                        viewModel.addCurrentProgress()

                        navigateToSurvey(viewModel.getSurveyItem(viewModel.currentProgress - 1).surveyQuestionDomain)
                    }

                }
            }

            binding.ivBack.run {
                setOnClickListener {
                    surveyActivity?.onBackPressed()
                }
            }
        }
    }

    private fun setProgress() {
        // Dividing as Double keeps the fraction before scaling, e.g. question 2 of 6 gives 33.33,
        // shown as 33.
        val progress = viewModel.currentProgress.toDouble() / viewModel.getSurveyItemSize() * 100.0

        binding?.progressBar?.run {
            this.progress = progress.toInt()
        }
    }

    private fun setButtonListener() {
        // Cancelling first leaves only one loop writing to the button.
        buttonJob?.cancel()
        buttonJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Polls the selection state and enables the next button only when a required question is answered
            while (isActive) {
                // Re-read on each pass; for an optional question the loop changes nothing and the
                // button keeps its layout state.
                val isRequired = surveyItem?.surveyQuestionDomain?.required == true
                if (isRequired) {
                    val isSelected =
                        surveyItem?.surveyQuestionOptions?.filter { it.isSelected } ?: listOf()
                    // Any selected option enables the button at full opacity.
                    if (isSelected.isNullOrEmpty().not()) {
                        withContext(Dispatchers.Main) {
                            binding?.apply {
                                btnNext.isClickable = true
                                btnNext.alpha = 1.0f
                                tvButton.alpha = 1.0f
                                ivButton.alpha = 1.0f
                            }
                        }
                    } else {
                        // With no option selected the button ignores clicks and it, its text and
                        // its icon are dimmed to 0.7.
                        withContext(Dispatchers.Main) {
                            binding?.apply {
                                btnNext.isClickable = false
                                btnNext.alpha = 0.7f
                                tvButton.alpha = 0.7f
                                ivButton.alpha = 0.7f
                            }
                        }
                    }
                }
            }
        }
    }
}
