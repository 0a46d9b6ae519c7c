/*
 * Shows one free-text survey question inside SurveyActivity, fills it with any stored response and
 * writes each edit back into surveyItem.surveyAnswerText. onViewCreated calls getResponse, which
 * loads stored responses on the IO dispatcher and then, on the main thread, runs setView and
 * setButtonListener. Both of those read surveyItem, so getResponse must set it first. Questions
 * whose title contains "angka" get a numeric keyboard and thousands grouping, while the stored
 * answer keeps only digits. A background job keeps the next button enabled or dimmed depending on
 * whether a required answer is blank.
 */
package com.torritia.mbi.ui.survey.surveyType

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.databinding.FragmentSurveyInputTextBinding
import com.torritia.mbi.domain.model.survey.SurveyQuestionWithOptionDomain
import com.torritia.mbi.ui.survey.BaseSurveyFragment
import com.torritia.mbi.ui.survey.SurveyActivity
import com.torritia.mbi.ui.survey.SurveyViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseSurveyFragment::class)
class SurveyInputTextFragment : Hilt_SurveyInputTextFragment() {

    /**
     * Scoped to the activity, so progress and survey items are shared by every question fragment
     * it hosts.
     */
    val viewModel: SurveyViewModel by activityViewModels()
    /**
     * Set in onCreateView and always read through safe calls, so a call that finds it null does
     * nothing.
     */
    var binding: FragmentSurveyInputTextBinding? = null
    var surveyItem: SurveyQuestionWithOptionDomain? = null
    /**
     * Kept so setView can detach the previous watcher before adding a new one, leaving a single
     * listener on edAnswer when setView runs again.
     */
    private var answerWatcher: TextWatcher? = null
    /**
     * Kept so setButtonListener can cancel the previous loop before starting another.
     */
    private var buttonJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSurveyInputTextBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            // The cast throws if the host is any other activity type.
            surveyActivity = activity as SurveyActivity
            getResponse()
        }
    }

    private fun getResponse() {
        // currentProgress is one-based, so question 3 reads item index 2.
        surveyItem = viewModel.getSurveyItem(viewModel.currentProgress.minus(1))
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getResponsesByVisitIdAndQuestionId(
                viewModel.visitId,
                surveyItem?.surveyQuestionDomain?.questionId ?: 0
            ).collect { data ->
                if (data is Resource.Success) {
                    val responses = data.data
                    // Only the first response is used: its optionTitle becomes the answer text,
                    // and each of its options marks the first question option with the same id as
                    // selected.
                    if (!responses.isNullOrEmpty()) {
                        surveyItem?.surveyAnswerText = responses[0].optionTitle
                        for (option in responses[0].options) {
                            surveyItem?.surveyQuestionOptions?.filter {
                                it.optionId == option.id
                            }?.let { filteredList ->
                                if (filteredList.isNotEmpty()) {
                                    filteredList[0].isSelected = true
                                }
                            }
                        }
                    }
                }

                // Runs after every emission, including non-success ones, so the view is built even
                // when loading fails; each later emission rebuilds it and restarts the button job.
                withContext(Dispatchers.Main) {
                    setView()
                    setButtonListener()
                }
            }
        }
    }

    fun setView() {
        binding?.apply {
            setProgress()

            tvTitle.text = StringBuilder().apply {
                append("Isi Survey")
            }

            val text: String = surveyItem?.surveyQuestionDomain?.title ?: ""
            val isRequired: Boolean = (surveyItem?.surveyQuestionDomain?.required == true)

            tvQuestion.text = if (isRequired) {
                setMandatoryQuestion(
                    "${viewModel.currentProgress}. $text",
                    ContextCompat.getColor(requireContext(), R.color.red_snackbar)
                )
            } else {
                StringBuilder().apply {
                    append("${viewModel.currentProgress}. ")
                    append(text)
                }
            }

            // This only switches to numeric input; other questions keep the layout's input type.
            if (isNumberQuestion()) {
                edAnswer.inputType = InputType.TYPE_CLASS_NUMBER
            }

            answerWatcher?.let { edAnswer.removeTextChangedListener(it) }
            // The old watcher is already detached, so this fill is not reformatted. Text already
            // in the field wins and is copied back, with dots stripped for number questions, so
            // "1.500" is stored as "1500".
            if (edAnswer.text.isNullOrEmpty()) {
                edAnswer.setText(surveyItem?.surveyAnswerText)
            } else {
                val shown = edAnswer.text.toString()
                surveyItem?.surveyAnswerText = if (isNumberQuestion()) shown.replace(".", "") else shown
            }
            val watcher = object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (!isNumberQuestion()) {
                        surveyItem?.surveyAnswerText = s.toString()
                        return
                    }
                    // Detached during the rewrite, because setText would otherwise call
                    // afterTextChanged again from inside itself.
                    edAnswer.removeTextChangedListener(this)
                    try {
                        var origs = s.toString()
                        val longval: Long
                        if (origs.contains(".")) {
                            origs = origs.replace(".", "")
                        }
                        // Throws NumberFormatException for empty text, for example after deleting
                        // everything, or for more digits than a Long holds. The catch leaves the
                        // text as typed and reports the exception to Crashlytics.
                        longval = origs.toLong()
                        val formatter =
                            NumberFormat.getInstance(Locale("id", "ID")) as DecimalFormat
                        // The Indonesian locale groups with dots, so typing 1234567 shows
                        // 1.234.567.
                        formatter.applyPattern("#,###,###,###")
                        val formattedString: String = formatter.format(longval)

                        edAnswer.setText(formattedString)
                        // Puts the cursor back at the end after the whole text is replaced.
                        edAnswer.setSelection(edAnswer.text?.length ?: 0)
                    } catch (nfe: NumberFormatException) {
                        nfe.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(nfe)
                    }

                    edAnswer.addTextChangedListener(this)

                    /** get user's input **/
                    surveyItem?.surveyAnswerText = s.toString().replace(".", "")
                }

            }
            answerWatcher = watcher
            edAnswer.addTextChangedListener(watcher)

            /** set button label **/
            if (viewModel.currentProgress == viewModel.getSurveyItemSize()) {
                val doneIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_survey_done)

                tvButton.text = context?.getString(R.string.survey_done)
                ivButton.setImageDrawable(doneIcon)
            } else {
                val nextIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_survey_next)

                tvButton.text = context?.getString(R.string.next)
                ivButton.setImageDrawable(nextIcon)
            }
            btnNext.setOnClickListener {
                // On the last question currentProgress equals the item count, for example 5 of 5,
                // so the button opens the save screen instead of advancing.
                if (viewModel.currentProgress == viewModel.getSurveyItemSize()) {
                    surveyActivity?.toSaveSurveyFragment()
                } else {
                    viewModel.addCurrentProgress()
                    // After the increment, index currentProgress minus one is the question just
                    // advanced to.
                    navigateToSurvey(viewModel.getSurveyItem(viewModel.currentProgress.minus(1)).surveyQuestionDomain)
                }
            }
            ivBack.setOnClickListener {
                surveyActivity?.onBackPressed()
            }
        }
    }

    /**
     * Decided only by the title text, matched case-insensitively.
     */
    private fun isNumberQuestion(): Boolean =
        surveyItem?.surveyQuestionDomain?.title?.contains("angka", true) == true

    private fun setProgress() {
        // Division is done in doubles so it is not truncated to 0 before scaling; question 3 of 4
        // gives 75.0, shown as 75.
        val progress =
            (viewModel.currentProgress.toDouble() / viewModel.getSurveyItemSize().toDouble()) * 100.0
        binding?.progressBar?.progress = progress.toInt()
    }

    fun setButtonListener() {
        // Cancelling first keeps a single loop running when getResponse emits more than once.
        buttonJob?.cancel()
        buttonJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Repeats until the view lifecycle scope is cancelled. Each pass reads the field text,
            // then switches to Main for the view changes.
            while (isActive) {
                surveyItem?.let {
                    // Optional questions never touch the button, so it keeps its layout state.
                    if (it.surveyQuestionDomain.required) {
                        if (binding?.edAnswer?.text?.toString().isNullOrBlank()) {
                            withContext(Dispatchers.Main) {
                                binding?.apply {
                                    btnNext.apply {
                                        // Blank or whitespace-only answers to required questions
                                        // leave the button unclickable and dimmed to 0.7 alpha.
                                        isClickable = false
                                        alpha = 0.7f
                                    }
                                    tvButton.alpha = 0.7f
                                    ivButton.alpha = 0.7f
                                }
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                binding?.apply {
                                    btnNext.apply {
                                        isClickable = true
                                        alpha = 1f
                                    }
                                    tvButton.alpha = 1f
                                    ivButton.alpha = 1f
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
