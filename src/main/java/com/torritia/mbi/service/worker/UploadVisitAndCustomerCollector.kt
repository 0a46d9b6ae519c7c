package com.torritia.mbi.service.worker

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.UploadDomain
import kotlinx.coroutines.flow.FlowCollector

internal class UploadVisitAndCustomerCollector(
    private val worker: UploadVisitCustomerWorker,
    private val uuid: String?,
    private val visitUpload: UploadDomain,
    private val token: String?
) : FlowCollector<Resource<String>> {
    /**
     * Each response removes its uuid and sends the next order; after the last uuid, orders never
     * sent (no uuid yet) go in one more call. Once none remain the chain moves on to image
     * deletions.
     */
    override suspend fun emit(value: Resource<String>) {
        if (value is Resource.Success) {
            uuid?.let { worker.listUploadUuid.remove(it) }
            if (worker.listUploadUuid.isNotEmpty() || hasOrdersWithoutUuid()) {
                // Clearing histories on the shared visit sends them only with the first successful
                // order; after an Error they are sent again.
                visitUpload.visit?.histories = listOf()
                worker.uploadVisitAndCustomer(visitUpload, token)
                return
            } else {
                // Visit, customer, orders and images are counted only when the last order
                // succeeds.
                worker.countVisitAndCustomerUpload(visitUpload)
                worker.deleteImageData(token, visitUpload)
            }
            return
        }
        if (value is Resource.Error) {
            worker.isSuccess = false
            uuid?.let { worker.listUploadUuid.remove(it) }
            if (worker.listUploadUuid.isNotEmpty() || hasOrdersWithoutUuid()) {
                worker.uploadVisitAndCustomer(visitUpload, token)
                return
            } else {
                worker.deleteImageData(token, visitUpload)
            }
        }
    }

    private fun hasOrdersWithoutUuid() = uuid != null && visitUpload.visit?.salesOrderDomain
        ?.any { it.salesOrder?.let { order -> order.uuid == null && !order.isSynchronize } == true } == true
}
