/*
 * Handles each image upload response for UploadVisitCustomerWorker. Both Success and Error raise
 * countImageUpload, so uploadImageData moves to the next image. Only a Success adds to
 * countSuccessUploadedItem, the worker's reported total, and only an Error clears isSuccess. Other
 * values are ignored.
 */
package com.torritia.mbi.service.worker

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ImagesItem
import com.torritia.mbi.domain.model.UploadDomain
import kotlinx.coroutines.flow.FlowCollector

internal class UploadImageCollector(
    private val worker: UploadVisitCustomerWorker,
    private val token: String?,
    private val visitUpload: UploadDomain
) : FlowCollector<Resource<ImagesItem>> {
    override suspend fun emit(value: Resource<ImagesItem>) {
        if (value is Resource.Success) {
            worker.countImageUpload++
            worker.countSuccessUploadedItem++
            worker.uploadImageData(token, visitUpload)
            return
        }
        if (value is Resource.Error) {
            worker.countImageUpload++
            worker.isSuccess = false
            worker.uploadImageData(token, visitUpload)
        }
    }
}
