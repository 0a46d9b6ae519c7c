/*
 * Callback that receives the answer option the user tapped in a survey answer list.
 */
package com.torritia.mbi.ui.survey.surveyType.adapter

import com.torritia.mbi.domain.model.survey.SurveyQuestionOptionDomain

interface OnSurveyAnswerClickListener {
    fun onClick(answer: SurveyQuestionOptionDomain)
}
