/*
 * Callback through which an image list reports which image the user asked to delete.
 */
package com.torritia.mbi.ui.survey.surveyType.adapter

import com.torritia.mbi.domain.model.survey.SurveyImageDomain

interface DeleteImageCallback {
    fun onDelete(data: SurveyImageDomain)
}
