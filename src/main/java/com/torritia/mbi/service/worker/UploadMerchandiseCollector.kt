/*
 * Reacts to one merchandising upload. The worker's countMerchandiseUpload index advances on
 * Success or Error before uploadMerchandise is called for the next entry. A Success also counts
 * toward countSuccessUploadedItem, while an Error marks the run as failed through isSuccess.
 */
package com.torritia.mbi.service.worker

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.UploadDomain
import kotlinx.coroutines.flow.FlowCollector

internal class UploadMerchandiseCollector(
    private val worker: UploadVisitCustomerWorker,
    private val token: String?,
    private val visitUpload: UploadDomain
) : FlowCollector<Resource<String>> {
    override suspend fun emit(value: Resource<String>) {
        if (value is Resource.Success) {
            worker.countMerchandiseUpload++
            worker.countSuccessUploadedItem++
            worker.uploadMerchandise(token, visitUpload)
            return
        }
        if (value is Resource.Error) {
            worker.countMerchandiseUpload++
            worker.isSuccess = false
            worker.uploadMerchandise(token, visitUpload)
        }
    }
}
