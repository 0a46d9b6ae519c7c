/*
 * Base for survey screens that hold a reference to the host SurveyActivity. navigateToSurvey maps
 * a question's type string to one of the activity's four fragment transitions.
 * setMandatoryQuestion builds question text that ends in a coloured asterisk. Subclasses must
 * assign surveyActivity before navigating, or the null-safe calls do nothing.
 */
package com.torritia.mbi.ui.survey

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.torritia.mbi.domain.model.survey.SurveyQuestionDomain
import com.torritia.mbi.ui.BaseFragment

abstract class BaseSurveyFragment : BaseFragment() {

    protected var surveyActivity: SurveyActivity? = null

    protected fun navigateToSurvey(question: SurveyQuestionDomain) {
        // A type that matches none of the four strings leaves the current screen unchanged and
        // raises no error.
        when (question.type) {
            "OPEN_ENDED_TEXT" -> {
                surveyActivity?.toTextSurveyFragment()
            }

            "SINGLE_ANSWER" -> {
                surveyActivity?.toRadioSurveyFragment()
            }

            "MULTIPLE_ANSWER" -> {
                surveyActivity?.toCheckboxSurveyFragment()
            }

            "IMAGE" -> {
                surveyActivity?.toImageSurveyFragment()
            }
        }
    }

    protected fun setMandatoryQuestion(questionText: String, targetColor: Int): SpannableStringBuilder {
        // For "Name", this gives "Name *". lastIndexOf("*") is 5, so only the range [5, 6) is
        // coloured, even if the question text has its own asterisk.
        val questionNumber = "$questionText *"
        val text = SpannableStringBuilder(questionNumber)
        // Colour only the appended mandatory marker
        text.setSpan(
            ForegroundColorSpan(targetColor),
            questionNumber.lastIndexOf("*"),
            questionNumber.lastIndexOf("*") + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return text
    }
}
