/*
 * Callback for a survey row's option menu tap, passing the tapped view.
 */
package com.torritia.mbi.ui.survey

import android.view.View
import com.torritia.mbi.domain.model.survey.SurveyWithQuestionDomain

interface SurveyMenuClickListener {
    fun onOptionMenuClick(survey: SurveyWithQuestionDomain, view: View)
}
