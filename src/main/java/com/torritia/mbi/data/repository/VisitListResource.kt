/*
 * Supplies one employee's visit list for one date through NetworkBoundResource. loadFromDB reads
 * the cached visits and wraps them in VisitListFlow, shouldFetch decides whether the server is
 * asked, and createCall requests the remote list. saveCallResult writes that list into many local
 * tables. For a non-history request dated today, it first wipes every cached table. It then stores
 * each returned visit that has a customer and is marked synchronized, together with its customer,
 * images, attachments, orders, stock, survey and merchandising rows. Finally it points any pending
 * upload for that customer at the server's visit id.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.source.remote.response.VisitResponseItem
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.data.utils.dataMapper.MerchandisingDataMapper
import com.torritia.mbi.data.utils.dataMapper.SurveyDataMapper
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.toString
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * visitDate is compared as plain text with today's date formatted as yyyy-MM-dd, so it must use
 * exactly that format for the today-only branches in shouldFetch and saveCallResult to run.
 */
class VisitListResource(
    private val isHistory: Boolean,
    private val visitDate: String,
    private val isForceRefresh: Boolean,
    private val repository: VisitRepository,
    private val employeeId: Long,
    private val token: String,
    executors: AppExecutors
) : NetworkBoundResource<List<Visit>, List<VisitResponseItem>?>(executors) {
    override fun loadFromDB(): Flow<List<Visit>> {
        val visit = repository.localVisitDataSource.getVisit(visitDate, employeeId)
        // The local query is handed, with the repository, to VisitListFlow, which is the
        // Flow<List<Visit>> this resource emits from the database.
        return VisitListFlow(visit, repository)
    }

    override fun shouldFetch(data: List<Visit>?): Boolean {
        // Today is taken in the system default zone, so the yyyy-MM-dd comparison follows the
        // device's local calendar day.
        val currentDate = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
        val dateFormat = currentDate.toString("yyyy-MM-dd")
        // A history request for today fetches only when the cache is null or empty. For example,
        // isHistory true, visitDate equal to today and two cached visits gives false even when
        // isForceRefresh is true. Every other combination, including all non-history requests,
        // fetches only when isForceRefresh is set.
        return if(isHistory && dateFormat == visitDate) data.isNullOrEmpty() else  isForceRefresh
    }

    /**
     * The date is passed as a named argument alongside the token and employee id, and the response
     * list may be null.
     */
    override suspend fun createCall() =
        repository.remoteVisitDataSource.getVisitList(token, employeeId, visitDate = visitDate)

    override suspend fun saveCallResult(data: List<VisitResponseItem>?) {
        // A fresh (non-history) list for today replaces all locally cached visit data
        if(!isHistory) {
            val currentDate = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
            val dateFormat = currentDate.toString("yyyy-MM-dd")
            if(visitDate == dateFormat) {
                // These deletions run before the null-or-empty check below, so a null or empty
                // response for today still leaves every listed table cleared.
                repository.localCustomerDataSource.deleteAllCustomer()
                repository.localImageDataSource.deleteAllImage()
                repository.localAttachmentImageDataSource.deleteAllAttachment()
                repository.localSalesOrderDataSource.deleteAllItemOrder()
                repository.localSalesOrderDataSource.deleteAllSalesOrder()
                repository.localVisitDataSource.deleteAllVisit()
                repository.localStockOutletDataSource.deleteAllStockOutlet()
                repository.localSurveyDataSource.deleteAllResponse()
                repository.localSurveyDataSource.deleteAllResponseImages()
                repository.localMerchandisingDataSource.deleteAllMerchandising()
            }
        }
        if (data.isNullOrEmpty()) return

        // Visits are stored one at a time, and each visit's child rows use visit.id as their key.
        data.forEach { visit ->
            val isVisitUploaded = repository.localUploadDataSource.isVisitSynchronized(visit.id)
            // A visit is written only when it has a customer and the upload source reports its id
            // as synchronized. Otherwise nothing from it, including orders, surveys or
            // merchandising, is saved.
            visit.customerResponseItem.let { customer ->
                if (customer != null && isVisitUploaded) {
                    val visitEntity =
                        DataMapper.mapVisitResponseToVisitEntity(visit, employeeId, true)
                    repository.localVisitDataSource.insertVisit(visitEntity)

                    // The customer is stored as synchronized and flagged isNoo only when the visit
                    // type is exactly "NOO".
                    val customerEntity =
                        DataMapper.mapCustomerResponseToCustomerEntity(
                            input = customer,
                            employeeId = employeeId,
                            isSynchronize = true,
                            isNoo = visit.type == "NOO"
                        )
                    repository.localCustomerDataSource.insert(customerEntity)

                    // Images are split by label, so each image lands in exactly one table:
                    // unlabeled ones become customer images, and labeled ones become attachments.
                    val images = customer.images.filter { it.label == null }
                    val imagesCustomer =
                        DataMapper.mapImagesItemToImagesEntity(images, customerCode = customer.code)
                    repository.localImageDataSource.insertCustomerImages(
                        customerCode = customer.code,
                         images = imagesCustomer
                    )
                    val attachments = customer.images.filter { it.label != null }
                    val attachmentCustomer =
                        DataMapper.mapImagesItemToAttachmentImageEntities(attachments, customerCode = customer.code)
                    repository.localAttachmentImageDataSource.insertCustomerAttachment(
                        customerCode = customer.code,
                        images = attachmentCustomer
                    )
                    if (visit.salesOrders.isNotEmpty()) {
                        // Order headers are bulk-inserted first, and then each order's items are
                        // inserted keyed by its orderNumber.
                        val salesOrders = DataMapper.mapSalesOrderItemsToSalesOrderEntities(
                            visit.salesOrders,
                            visitId = visit.id,
                            isSynchronize = true
                        )
                        repository.localSalesOrderDataSource.insertBulkSalesOrder(
                            salesOrders
                        )
                        visit.salesOrders.forEach { order ->
                            val products =
                                ProductCalculationUtils.calculateUnitConversion(order.items.filterNotNull())
                            val orderItems = DataMapper.mapProductItemsToItemOrderEntities(
                                products,
                                orderNumber = order.orderNumber
                            )
                            repository.localSalesOrderDataSource.insert(orderItems)
                        }
                    }
                    if (visit.stockOutlets.isNotEmpty()) {
                        val stockOutlets =
                            DataMapper.mapStockOutletResponsesToStockOutletEntities(
                                input = visit.stockOutlets,
                                visitId = visit.id
                            )
                        repository.localStockOutletDataSource.insert(
                            stockOutlets
                        )
                    }

                    if (visit.surveyResponses.isNotEmpty()) {
                        // Responses without a question are discarded, so they produce neither
                        // response rows nor image rows.
                        val surveyResponses = visit.surveyResponses
                            .filter { it.question != null }
                            .map {
                                SurveyDataMapper.mapSurveyResponseItemToSurveyResponseEntity(
                                    input = it,
                                    visitId = visit.id
                                )
                            }
                        repository.localSurveyDataSource.insertResponses(
                            surveyResponses
                        )

                        // A null fileUri counts as size 0, so only responses that have a question
                        // and at least one file URI produce image rows.
                        visit.surveyResponses.filter { it.question != null && (it.fileUri?.size ?: 0) > 0 }
                            .flatMap {
                                SurveyDataMapper.mapSurveyResponseItemsToSurveyResponseImageEntities(
                                    it,
                                    imageUri = it.fileUri ?: emptyList(),
                                    visitId = visit.id
                                )
                            }.run {
                                // The flattened image list goes to insertSurveyImage in a single
                                // call.
                                repository.localSurveyDataSource.insertSurveyImage(this)
                            }
                    }

                    // A null or empty merchandising list inserts nothing.
                    visit.merchandising?.let { data ->
                        if (data.isNotEmpty()) {
                            val merchandising = data.map { item ->
                                MerchandisingDataMapper.mapMerchandisingItemToMerchandisingEntity(
                                    input = item,
                                    visitId = visit.id
                                )
                            }
                            repository.localMerchandisingDataSource.insertMerchandisings(merchandising)
                        }
                    }

                    // Re-link a pending upload for this customer to the server's visit id
                    val visitBackup = repository.localUploadDataSource.getUploadByCustomerCode(
                        customerCode = customer.code,
                        employeeId = employeeId,
                        date = visitDate
                    ).firstOrNull()

                    // Only the first matching upload is kept. Every upload for the customer code
                    // is deleted, using the code alone rather than employee and date, and then
                    // that one record is re-inserted with visitId set to the server's id.
                    if(visitBackup != null) {
                        repository.localUploadDataSource.deleteUploadItemByCustomerCode(
                            customerCode = customer.code
                        )
                        repository.localUploadDataSource.insert(
                            visitBackup.apply { visitId = visit.id }
                        )
                    }
                }
            }
        }
    }
}
