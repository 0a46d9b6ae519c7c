package com.torritia.mbi.ui.survey.surveyType

import com.torritia.mbi.ui.BaseFragment
import com.torritia.mbi.ui.survey.SurveyActivity

/**
 * Base of the survey pages that only show saved answers: it keeps the SurveyActivity they are
 * shown in, for going back and for the session token of server images.
 */
abstract class BaseSurveyReadOnlyFragment : BaseFragment() {

    private var surveyActivity: SurveyActivity? = null

    fun setSurveyActivity(activity: SurveyActivity) {
        surveyActivity = activity
    }

    fun getSurveyActivity(): SurveyActivity? = surveyActivity
}
