/*
 * Callback through which a survey list reports the survey that was clicked.
 */
package com.torritia.mbi.ui.survey

import com.torritia.mbi.domain.model.survey.SurveyWithQuestionDomain

interface OnSurveyClickListener {
    fun onClick(survey: SurveyWithQuestionDomain)
}
