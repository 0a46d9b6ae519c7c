/*
 * Drives survey-image deletion one item per response. Success and Error both raise
 * countSurveyImageDeleted and re-enter deleteSurveyImage. That method deletes the next entry, or
 * moves on to survey uploads once the count reaches the list size. An Error also sets isSuccess
 * false.
 */
package com.torritia.mbi.service.worker

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.UploadDomain
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteSurveyImageCollector(
    private val worker: UploadVisitCustomerWorker,
    private val token: String?,
    private val visitUpload: UploadDomain
) : FlowCollector<Resource<String>> {
    override suspend fun emit(value: Resource<String>) {
        if (value is Resource.Success) {
            worker.countSurveyImageDeleted++
            worker.deleteSurveyImage(token, visitUpload)
            return
        }
        if (value is Resource.Error) {
            worker.countSurveyImageDeleted++
            worker.isSuccess = false
            worker.deleteSurveyImage(token, visitUpload)
        }
    }
}
