/*
 * Stores the survey count from each emitted resource in the fragment's view model. Any state other
 * than success clears it to null.
 */
package com.torritia.mbi.ui.visit.checkin

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.survey.SurveyCountDomain
import kotlinx.coroutines.flow.FlowCollector

class SurveyCountCollector(
    private val fragment: CheckInFragment,
) : FlowCollector<Resource<SurveyCountDomain>> {
    override suspend fun emit(value: Resource<SurveyCountDomain>) {
        if (value is Resource.Success) {
            // A success can still carry null data.
            fragment.viewModel.surveyCount = value.data
        } else fragment.viewModel.surveyCount = null
    }
}
