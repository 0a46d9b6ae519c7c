/*
 * Moves the image-deletion step of UploadVisitCustomerWorker forward. Every Success or Error
 * raises countImageDeleted, the index of the next item, and calls deleteImageData again. An Error
 * also clears isSuccess, and other values change nothing.
 */
package com.torritia.mbi.service.worker

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.UploadDomain
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteImageCollector(
    private val worker: UploadVisitCustomerWorker,
    private val token: String?,
    private val visitUpload: UploadDomain
) : FlowCollector<Resource<String>> {
    override suspend fun emit(value: Resource<String>) {
        if (value is Resource.Success) {
            worker.countImageDeleted++
            worker.deleteImageData(token, visitUpload)
            return
        }
        if (value is Resource.Error) {
            worker.countImageDeleted++
            worker.isSuccess = false
            worker.deleteImageData(token, visitUpload)
        }
    }
}
