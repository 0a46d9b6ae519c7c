/*
 * Builds the list of pending uploads for one employee. It reads each queued upload record from
 * local storage and, for each one, assembles a domain object holding the visit, customer, images,
 * attachments, sales orders, survey answers, stock and merchandising data. A record with a visit
 * id takes the full visit path, while a record with only a customer code takes a lighter
 * customer-only path. Every read takes just the first value of each local Flow, so the result is a
 * one-time snapshot rather than a live stream. Both public methods run on Dispatchers.IO, and the
 * single-item lookup hands its work to UploadItemFlow along with this repository.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalAttachmentImageDataSource
import com.torritia.mbi.data.source.local.datasource.LocalCustomerDataSource
import com.torritia.mbi.data.source.local.datasource.LocalHistoryDataSource
import com.torritia.mbi.data.source.local.datasource.LocalImageDataSource
import com.torritia.mbi.data.source.local.datasource.LocalMerchandisingDataSource
import com.torritia.mbi.data.source.local.datasource.LocalSalesOrderDataSource
import com.torritia.mbi.data.source.local.datasource.LocalStockOutletDataSource
import com.torritia.mbi.data.source.local.datasource.LocalSurveyDataSource
import com.torritia.mbi.data.source.local.datasource.LocalUploadDataSource
import com.torritia.mbi.data.source.local.datasource.LocalVisitDataSource
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.data.utils.dataMapper.MerchandisingDataMapper
import com.torritia.mbi.data.utils.dataMapper.SurveyDataMapper
import com.torritia.mbi.domain.model.RetryUploadDomain
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.repository.IRetryUploadRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The data sources other than the upload source are internal rather than private, so code in the
 * same module that holds this repository, such as UploadItemFlow at 187, can reach them.
 */
@Singleton
class RetryUploadRepository @Inject constructor(
    private val localUploadDataSource: LocalUploadDataSource,
    internal val localVisitDataSource: LocalVisitDataSource,
    internal val localCustomerDataSource: LocalCustomerDataSource,
    internal val localSalesOrderDataSource: LocalSalesOrderDataSource,
    internal val localImageDataSource: LocalImageDataSource,
    internal val localAttachmentImageDataSource: LocalAttachmentImageDataSource,
    internal val localHistoryDataSource: LocalHistoryDataSource,
    internal val localSurveyDataSource: LocalSurveyDataSource,
    internal val localStockOutletDataSource: LocalStockOutletDataSource,
    internal val localMerchandisingDataSource: LocalMerchandisingDataSource,
) : IRetryUploadRepository {

    /**
     * Emits exactly one Resource: Success with the assembled list, or Error if any step throws.
     * The list is empty when nothing is queued or the upload query emits nothing.
     */
    override fun getUploadItem(employeeId: Long): Flow<Resource<List<RetryUploadDomain>>> =
        flow<Resource<List<RetryUploadDomain>>> {
            // firstOrNull takes a single snapshot and yields null if the flow completes without
            // emitting; the isNullOrEmpty check below treats that the same as an empty queue.
            val uploadEntities =
                localUploadDataSource.getUploadItem(employeeId).firstOrNull()
            val uploadItems = mutableListOf<RetryUploadDomain>()
            if (!uploadEntities.isNullOrEmpty()) {
                for (uploadEntity in uploadEntities) {
                    val visitId = uploadEntity.visitId
                    val customerCode = uploadEntity.customerCode
                    // The visit id wins. A record carrying both ids goes down the visit path,
                    // customerCode is used only when visitId is null, and a record with neither id
                    // adds nothing.
                    if (visitId != null) {
                        // A visit that cannot be found skips only this record, not the whole list.
                        val visitAndCustomerEntity =
                            localVisitDataSource.getVisitById(visitId).firstOrNull()
                                ?: continue

                        val visitEntity = visitAndCustomerEntity.visitWithSalesFailedReason.visit
                        // Uses first rather than firstOrNull, so a flow that completes without
                        // emitting throws NoSuchElementException. The catch at 177 then turns the
                        // whole result into Error.
                        val salesOrderEntities =
                            localSalesOrderDataSource.getSalesOrderByVisitId(visitEntity.visitId)
                                .first()

                        // The elvis continue skips a visit that has no customer. Past this point
                        // the customer is known to be non-null, which is why the following reads
                        // use customer.code directly.
                        val imageUpload =
                            localImageDataSource.getImageUploadByCustomer(visitAndCustomerEntity.customer?.code ?: continue)
                                .firstOrNull() ?: emptyList()
                        val imageDeleted =
                            localImageDataSource.getDeleteImageUploadByCustomer(visitAndCustomerEntity.customer.code)
                                .firstOrNull() ?: emptyList()
                        val imageAttachment =
                            localAttachmentImageDataSource.getAttachmentByCustomer(
                                visitAndCustomerEntity.customer.code
                            ).firstOrNull() ?: emptyList()
                        val imageDeleteAttachment =
                            localAttachmentImageDataSource.getDeleteAttachmentByCustomer(
                                visitAndCustomerEntity.customer.code
                            ).firstOrNull() ?: emptyList()

                        val surveyResponses =
                            localSurveyDataSource.getSurveyResponseByVisitId(
                                visitEntity.visitId
                            ).firstOrNull() ?: emptyList()

                        val stockOutlets = localStockOutletDataSource.getStockOutlets(
                            visitEntity.visitId
                        ).firstOrNull() ?: emptyList()

                        val merchandisings =
                            localMerchandisingDataSource.getMerchandisingByVisitId(visitEntity.visitId)
                                .firstOrNull() ?: emptyList()
                        val deletedMerchandisings =
                            localMerchandisingDataSource.getDeletedMerchandisingByVisitId(visitEntity.visitId)
                                .firstOrNull() ?: emptyList()

                        val deletedSurvey =
                            localSurveyDataSource.getSurveyResponseImageDeletedByVisitId(
                                visitEntity.visitId
                            ).firstOrNull() ?: emptyList()
                        // A record without a status is reported as "not_uploaded".
                        val upload = DataMapper.mapUploadEntitiesToUploadDomain(
                            uuid = uploadEntity.uuid,
                            visit = visitAndCustomerEntity,
                            customer = visitAndCustomerEntity.customer,
                            images = imageUpload,
                            imagesDelete = imageDeleted,
                            statusUpload = uploadEntity.statusUpload ?: "not_uploaded",
                            attachments = imageAttachment,
                            attachmentsDelete = imageDeleteAttachment
                        )
                        // Sales orders, survey responses and stock are attached only when the
                        // mapper produced a visit. If upload.visit is null, these stay unset even
                        // though they were already read above.
                        upload.visit?.let { uploadVisit ->
                            uploadVisit.salesOrderDomain =
                                DataMapper.mapSalesOrderWithItemOrdersToSalesOrderDomains(
                                    salesOrderEntities
                                )
                            uploadVisit.surveyResponses =
                                SurveyDataMapper.mapSurveyResponseEntitiesToSurveyResponseDomains(
                                    surveyResponses
                                )

                            // Runs one extra image query per response whose imageSize is above
                            // zero. For example, three responses with sizes 0, 2 and 1 trigger two
                            // lookups, and the response with size 0 keeps whatever images value
                            // the mapper gave it.
                            uploadVisit.surveyResponses?.filter { it.imageSize > 0 }?.forEach {
                                it.images =
                                    SurveyDataMapper.mapSurveyResponseImageEntitiesToSurveyImageDomains(
                                        localSurveyDataSource.getResponseImagesByVisitIdAndQuestionId(
                                            it.visitId,
                                            it.questionId
                                        ).firstOrNull() ?: emptyList()
                                    )
                            }

                            uploadVisit.stockOutlet =
                                DataMapper.mapStockOutletWithProductsToProductDomains(stockOutlets)
                        }

                        // Unlike the visit sub-objects, merchandising lists are set on the upload
                        // itself, whether or not a visit was mapped.
                        upload.merchandising =
                            merchandisings.map { MerchandisingDataMapper.mapMerchandisingWithTypeToMerchandisingDomain(it) }
                        upload.deletedMerchandising =
                            deletedMerchandisings.map { MerchandisingDataMapper.mapMerchandisingWithTypeToMerchandisingDomain(it) }

                        upload.deleteSurveyImage =
                            SurveyDataMapper.mapSurveyResponseImageEntitiesToSurveyImageDomains(deletedSurvey)

                        // Skip the visit that is still marked as the current one
                        if (visitEntity.status != "CURRENT_VISITED") {
                            // Every query above still runs for a visit whose status is
                            // CURRENT_VISITED; only the final add is held back for it.
                            uploadItems.add(upload)
                        }
                    } else if (customerCode != null) {
                        // The customer-only path loads no visit, sales order, survey, stock or
                        // merchandising data, and passes visit as null to the mapper.
                        val customer =
                            localCustomerDataSource.getCustomerByCustomerCodes(customerCode)
                                .firstOrNull() ?: continue
                        // These two image reads use first, so an empty flow throws and the whole
                        // result becomes Error. The attachment reads below fall back to an empty
                        // list instead.
                        val images =
                            localImageDataSource.getImageUploadByCustomer(customer.code).first()
                        val deleteImages =
                            localImageDataSource.getDeleteImageUploadByCustomer(customer.code)
                                .first()
                        val attachments =
                            localAttachmentImageDataSource.getAttachmentByCustomer(customer.code)
                                .firstOrNull() ?: emptyList()
                        val deleteAttachments =
                            localAttachmentImageDataSource.getDeleteAttachmentByCustomer(customer.code)
                                .firstOrNull() ?: emptyList()

                        val upload = DataMapper.mapUploadEntitiesToUploadDomain(
                            uuid = uploadEntity.uuid,
                            visit = null,
                            customer = customer,
                            images = images,
                            imagesDelete = deleteImages,
                            statusUpload = uploadEntity.statusUpload ?: "not_uploaded",
                            attachments = attachments,
                            attachmentsDelete = deleteAttachments
                        )

                        uploadItems.add(upload)
                    }
                }
            }
            // toList hands out a read-only copy rather than the mutable builder, so emitted
            // results cannot change later.
            emit(Resource.Success(uploadItems.toList()))
        }.catch {
            // Catches exceptions thrown upstream within this flow. A throwable with no message
            // yields the text "null", because toString on a null String? returns that word.
            emit(Resource.Error(it.message.toString()))
        }.flowOn(Dispatchers.IO)

    /**
     * Builds a new UploadItemFlow and invokes it with this flow's collector, so it emits straight
     * into the returned flow. There is no catch on this flow, so any exception that UploadItemFlow
     * does not handle reaches the collector.
     */
    override fun getUploadItemByVisitCustomerId(
        visitId: Long?,
        customerCode: String,
        employeeId: Long,
        date: String
    ): Flow<Resource<UploadDomain?>> = flow<Resource<UploadDomain?>> {
        UploadItemFlow(visitId, this@RetryUploadRepository, date, customerCode)(this)
    }.flowOn(Dispatchers.IO)
}
