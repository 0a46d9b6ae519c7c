/*
 * Uploads one visit and/or customer and then writes the server's result back into local storage,
 * reporting progress as Resource values on the calling flow. It emits Loading, marks the local
 * data as uploading under an upload UUID, folds each ordered product's second and third quantities
 * into its base quantity, maps the visit and customer to upload models and waits for the first
 * upload response. On success or error it updates the customer, visit, sales orders, images and
 * histories with a matching upload status, then emits Success carrying the UUID or Error carrying
 * the message. While the stored visit has status "CURRENT_VISITED", the local visit, customer and
 * image rows keep their current state.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.utils.DeepCopyUtils.getDeepCopyCustomer
import com.torritia.mbi.data.utils.DeepCopyUtils.getDeepCopyVisit
import com.torritia.mbi.data.utils.ProductCalculationUtils.calculateTotalUnit
import com.torritia.mbi.data.utils.dataMapper.DataMapper.mapCustomerDomainToCustomerEntity
import com.torritia.mbi.data.utils.dataMapper.DataMapper.mapCustomerDomainToCustomerUpload
import com.torritia.mbi.data.utils.dataMapper.DataMapper.mapHistoryDomainsToHistoryEntities
import com.torritia.mbi.data.utils.dataMapper.DataMapper.mapVisitDomainToCallplan
import com.torritia.mbi.data.utils.dataMapper.DataMapper.mapVisitDomainToVisitEntity
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import java.util.UUID

internal suspend fun FlowCollector<Resource<String>>.emitVisitCustomerUpdate(
    uuid: String?,
    repository: UploadRepository,
    visit: Visit?,
    customer: Customer?,
    token: String
) {
    emit(Resource.Loading())
    // The caller's uuid, or a fresh random one when null, tags this upload both in the request and
    // in the sales-order status updates below.
    val actualUuid = uuid ?: UUID.randomUUID().toString()
    // This runs before the network call, so local rows already show the uploading state while the
    // request is in flight.
    repository.updateDataStateToUploading(actualUuid, visit, customer)
    // Quantities are changed in place on the passed visit's products before mapping, so the
    // uploaded callplan carries only base quantities and the caller's visit keeps the converted
    // values afterwards.
    visit?.salesOrderDomain?.forEach { salesOrderDomain ->
        salesOrderDomain.itemOrders.forEach { itemOrder ->
            itemOrder.product.baseQty = calculateTotalUnit(
                itemOrder.product.baseQty,
                itemOrder.product.secondQty,
                itemOrder.product.thirdQty,
                itemOrder.product
            )
            itemOrder.product.secondQty = 0
            itemOrder.product.thirdQty = 0
        }
    }
    val callplan = mapVisitDomainToCallplan(visit)
    val customerUpload = mapCustomerDomainToCustomerUpload(customer)

    // Only the first emitted response is used; the function suspends until it arrives.
    val response = repository.remoteUploadDataSource.upload(token, actualUuid, callplan, customerUpload).first()
    // Responses other than SUCCESS and ERROR fall into the empty branch, so the collector sees
    // only Loading.
    when (response) {
        is ApiResponse.SUCCESS -> {
            // A visit that is still the current one locally keeps its local state
            var isSuccess = true
            // With a null visit, id 0 is looked up; if no row is found, isSuccess stays true and
            // local rows are updated.
            repository.localVisitDataSource.getVisitById(visit?.visitId ?: 0).firstOrNull()?.let {
                if (it.visitWithSalesFailedReason.visit.status == "CURRENT_VISITED") {
                    isSuccess = false
                }
            }
            if (customer != null) {
                // Status fields are set on a copy rather than on the passed customer.
                val updatedCustomer = getDeepCopyCustomer(customer)
                updatedCustomer.isSynchronize = true
                updatedCustomer.errorMsg = ""
                updatedCustomer.statusUpload = "uploaded"
                if (isSuccess) repository.localCustomerDataSource.update(
                    customerEntity = mapCustomerDomainToCustomerEntity(updatedCustomer)
                )
            }

            if (visit != null) {
                val updateVisit = getDeepCopyVisit(visit)
                updateVisit.errorMsg = ""
                updateVisit.statusUpload = "uploaded"
                if (isSuccess) {
                    repository.localVisitDataSource.update(
                        visitEntity = mapVisitDomainToVisitEntity(updateVisit, true)
                    )
                }

                // Sales orders that are not yet synchronized are marked uploaded even when
                // isSuccess is false, because this call is not guarded by it.
                val salesOrderNumbers =
                    visit.salesOrderDomain.mapNotNull { it.salesOrder }.filter { !it.isSynchronize }
                        .map { it.orderNumber }
                repository.localSalesOrderDataSource.updateIsSynchronizeWithUuid(
                    true,
                    salesOrderNumbers,
                    "",
                    "uploaded",
                    actualUuid
                )
                val entityHistory = mapHistoryDomainsToHistoryEntities(visit.histories)

                // After a successful upload the visit's histories are removed locally, again
                // regardless of isSuccess.
                repository.localHistoryDataSource.delete(entityHistory)
            }

            if (isSuccess) {
                customer?.images?.forEach { image ->
                    image.imageCode?.let {
                        // Only images that have an image code and no label are marked as
                        // synchronized.
                        if (image.label == null) repository.localImageDataSource.updateImage(
                            isSynchronized = true,
                            uri = image.uri,
                            imageCode = it,
                            errorMsg = "",
                            statusUpload = "uploaded"
                        )
                    }
                }
            }
            // The emitted UUID is the one sent with the request, including a generated one.
            emit(Resource.Success(actualUuid))
        }
        is ApiResponse.ERROR -> {
            var isSuccess = true
            repository.localVisitDataSource.getVisitById(visit?.visitId ?: 0).firstOrNull()?.let {
                if (it.visitWithSalesFailedReason.visit.status == "CURRENT_VISITED") {
                    isSuccess = false
                }
            }
            if (customer != null) {
                val updatedCustomer = getDeepCopyCustomer(customer)
                updatedCustomer.errorMsg = response.errorMessage
                updatedCustomer.statusUpload = "failed"
                // A customer already marked synchronized keeps its stored state, so an earlier
                // success is not overwritten with a failure.
                if (!updatedCustomer.isSynchronize && isSuccess) repository.localCustomerDataSource.update(
                    customerEntity = mapCustomerDomainToCustomerEntity(updatedCustomer)
                )
            }
            if (visit != null) {
                val updateVisit = getDeepCopyVisit(visit)
                updateVisit.errorMsg = response.errorMessage
                updateVisit.statusUpload = "failed"
                // The false flag passed to the mapper here pairs with true in the success branch.
                if (isSuccess) repository.localVisitDataSource.update(
                    visitEntity = mapVisitDomainToVisitEntity(updateVisit, false)
                )
                val salesOrderNumbers =
                    visit.salesOrderDomain.mapNotNull { it.salesOrder }.filter { !it.isSynchronize }
                        .map { it.orderNumber }
                repository.localSalesOrderDataSource.updateIsSynchronizeWithUuid(
                    false,
                    salesOrderNumbers,
                    response.errorMessage,
                    "failed",
                    actualUuid
                )
            }
            if (isSuccess) {

                customer?.images?.forEach { image ->
                    image.imageCode?.let {
                        // Images already synchronized are skipped, so only pending unlabeled
                        // images are marked failed.
                        if (!image.isSynchronized && image.label == null) repository.localImageDataSource.updateImage(
                            isSynchronized = false,
                            uri = image.uri,
                            imageCode = it,
                            errorMsg = response.errorMessage,
                            statusUpload = "failed"
                        )
                    }
                }
                // On failure the histories are kept and rewritten rather than deleted, and an
                // empty list causes no write.
                visit?.histories?.let {
                    if (it.isNotEmpty()) {
                        repository.localHistoryDataSource.updateVisitHistories(
                            mapHistoryDomainsToHistoryEntities(it)
                        )
                    }
                }
            } else {
                // Both paths end with the same Error emission; the return only skips the emission
                // below.
                emit(Resource.Error(response.errorMessage))
                return
            }
            emit(Resource.Error(response.errorMessage))
        }
        else -> {}
    }
}
