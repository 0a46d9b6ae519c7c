/*
 * Continues the survey-image upload loop after each response by raising countSurveyImageUpload and
 * calling uploadSurveyImage, which picks the next unsynced image by that index. A Success adds one
 * to countSuccessUploadedItem. An Error sets isSuccess false, and that value reaches
 * updateUploadData at the end.
 */
package com.torritia.mbi.service.worker

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.UploadDomain
import kotlinx.coroutines.flow.FlowCollector

internal class UploadSurveyImageCollector(
    private val worker: UploadVisitCustomerWorker,
    private val token: String?,
    private val visitUpload: UploadDomain,
) : FlowCollector<Resource<String>> {
    override suspend fun emit(value: Resource<String>) {
        if (value is Resource.Success) {
            worker.countSurveyImageUpload++
            worker.countSuccessUploadedItem++
            worker.uploadSurveyImage(token, visitUpload)
            return
        }
        if (value is Resource.Error) {
            worker.countSurveyImageUpload++
            worker.isSuccess = false
            worker.uploadSurveyImage(token, visitUpload)
        }
    }
}
