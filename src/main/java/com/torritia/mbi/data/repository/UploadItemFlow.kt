/*
 * Assembles one upload payload from local storage and emits it to a flow collector. When a visit
 * id is given, the code reads the visit, its customer and many related tables through the
 * repository's data sources. Each read takes a single snapshot from a flow. The results are mapped
 * into an UploadDomain, and visit fields such as histories, sales orders, survey responses and
 * stock are then filled in on the mapped visit. Without a visit id, only the customer and its
 * image and attachment rows are loaded, and the visit is null.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.data.utils.dataMapper.MerchandisingDataMapper
import com.torritia.mbi.data.utils.dataMapper.SurveyDataMapper
import com.torritia.mbi.domain.model.UploadDomain
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Builds the upload payload for a visit, or for a customer alone when no visit id is given,
 * and emits it (or null when the visit is not found).
 */
internal class UploadItemFlow(
    private val visitId: Long?,
    private val repository: RetryUploadRepository,
    private val date: String,
    private val customerCode: String,
) {
    /**
     * Emits exactly one value per call. A missing visit arrives as Success carrying null rather
     * than as an error, so collectors must check the payload before using it.
     */
    suspend operator fun invoke(collector: FlowCollector<Resource<UploadDomain?>>) {
        val uploadDomain = if (visitId != null) {
            loadVisitUpload(visitId)
        } else {
            loadCustomerUpload()
        }

        if (uploadDomain != null) {
            collector.emit(Resource.Success(uploadDomain))
        } else {
            collector.emit(Resource.Success(null))
        }
    }

    /**
     * Returns null when the visit flow yields nothing or the visit has no customer. Image and
     * attachment lookups are keyed by the visit's own customer code, not by the constructor's
     * customerCode.
     */
    private suspend fun loadVisitUpload(visitId: Long): UploadDomain? {
        val visitAndCustomerEntity =
            repository.localVisitDataSource.getVisitById(visitId).firstOrNull()
        val historyEntity = repository.localHistoryDataSource.getHistoryByDate(visitId, date)
            .firstOrNull()

        return visitAndCustomerEntity?.let { entity ->
            val existVisitId = entity.visitWithSalesFailedReason.visit.visitId
            // Because let is inline, this return leaves loadVisitUpload itself with null, not just
            // the lambda.
            val existCustomerCode = entity.customer?.code ?: return null

            // first() throws NoSuchElementException if the flow completes without emitting, unlike
            // the firstOrNull reads below, which fall back to empty lists.
            val salesOrder =
                repository.localSalesOrderDataSource.getSalesOrderByVisitId(existVisitId)
                    .first()
            // Each firstOrNull with an elvis fallback reads one snapshot and turns an empty flow
            // or a null emission into an empty list.
            val imageUpload =
                repository.localImageDataSource.getImageUploadByCustomer(existCustomerCode)
                    .firstOrNull()
                    ?: mutableListOf()
            val deleteImageUpload =
                repository.localImageDataSource.getDeleteImageUploadByCustomer(existCustomerCode)
                    .firstOrNull()
                    ?: mutableListOf()
            val attachmentImageUpload =
                repository.localAttachmentImageDataSource.getAttachmentByCustomer(
                    existCustomerCode
                )
                    .firstOrNull()
                    ?: mutableListOf()
            val deleteAttachmentImageUpload =
                repository.localAttachmentImageDataSource.getDeleteAttachmentByCustomer(
                    existCustomerCode
                ).firstOrNull() ?: mutableListOf()
            val surveyImageUpload =
                repository.localSurveyDataSource.getSurveyResponseByVisitId(existVisitId)
                    .firstOrNull()
                    ?: mutableListOf()
            val stockOutlet =
                repository.localStockOutletDataSource.getStockOutlets(existVisitId).firstOrNull()
                    ?: mutableListOf()
            val merchandising =
                repository.localMerchandisingDataSource.getMerchandisingByVisitId(existVisitId)
                    .firstOrNull()
                    ?: mutableListOf()
            val merchandisingDelete =
                repository.localMerchandisingDataSource.getDeletedMerchandisingByVisitId(
                    existVisitId
                ).firstOrNull() ?: mutableListOf()
            val surveyResponseImages =
                repository.localSurveyDataSource.getSurveyResponseImageDeletedByVisitId(existVisitId)
                    .firstOrNull() ?: mutableListOf()

            val visit = DataMapper.mapVisitEntityToDomain(entity)
            // Arguments are positional. The image lists join customer images first and attachment
            // images after, and the deleted lists are joined the same way.
            val uploadDomain = UploadDomain(
                visit,
                DataMapper.mapImageEntitiesToImageDomain(imageUpload)
                        + DataMapper.mapAttachmentImageEntitiesToImageDomain(attachmentImageUpload),
                DataMapper.mapImageEntitiesToImageDomain(deleteImageUpload)
                        + DataMapper.mapAttachmentImageEntitiesToImageDomain(deleteAttachmentImageUpload),
                DataMapper.mapCustomerEntityToCustomerDomain(entity.customer),
                merchandising.map(MerchandisingDataMapper::mapMerchandisingWithTypeToMerchandisingDomain),
                merchandisingDelete.map(MerchandisingDataMapper::mapMerchandisingWithTypeToMerchandisingDomain),
                SurveyDataMapper.mapSurveyResponseImageEntitiesToSurveyImageDomains(
                    surveyResponseImages
                )
            )
            // History defaults to an empty list when the history-by-date flow emitted nothing.
            uploadDomain.visit?.histories =
                DataMapper.mapHistoryEntitiesToHistoryDomains(historyEntity ?: mutableListOf())
            uploadDomain.visit?.salesOrderDomain =
                DataMapper.mapSalesOrderWithItemOrdersToSalesOrderDomains(salesOrder)
            // The combined images are split by label. Given labels null, "" and "front", the first
            // two go to images and "front" goes to attachment.
            uploadDomain.visit?.customer?.apply {
                this.images =
                    uploadDomain.images.filter { image -> image.label.isNullOrBlank() }
            }

            uploadDomain.visit?.customer?.apply {
                this.attachment =
                    uploadDomain.images.filter { image -> image.label.isNullOrBlank().not() }
            }

            uploadDomain.visit?.surveyResponses =
                SurveyDataMapper.mapSurveyResponseEntitiesToSurveyResponseDomains(surveyImageUpload)

            // Only responses with a positive imageSize trigger an extra query, keyed by visitId
            // and questionId. Each one fills that response's images from a single snapshot.
            uploadDomain.visit?.surveyResponses?.filter { it.imageSize > 0 }?.forEach { response ->
                response.images = SurveyDataMapper.mapSurveyResponseImageEntitiesToSurveyImageDomains(
                    repository.localSurveyDataSource.getResponseImagesByVisitIdAndQuestionId(
                        response.visitId,
                        response.questionId
                    ).firstOrNull() ?: emptyList()
                )
            }
            uploadDomain.visit?.stockOutlet =
                DataMapper.mapStockOutletWithProductsToProductDomains(
                    stockOutlet
                )
            // The visit's merchandising points at the same list as the payload's top-level
            // merchandising.
            uploadDomain.visit?.merchandising = uploadDomain.merchandising
            // The payload's customer receives the full combined list, labelled images included,
            // unlike the filtered list given to the visit's customer above.
            uploadDomain.customer?.images = uploadDomain.images

            uploadDomain
        }
    }

    /**
     * The customer, image and deleted-image reads use first() and throw if their flows complete
     * empty. Attachment reads fall back to empty lists. The three trailing list arguments are
     * always empty here.
     */
    private suspend fun loadCustomerUpload(): UploadDomain {
        val customerEntity =
            repository.localCustomerDataSource.getCustomerByCustomerCodes(customerCode).first()
        val imageUpload =
            repository.localImageDataSource.getImageUploadByCustomer(customerEntity.code).first()
        val deleteImageUpload =
            repository.localImageDataSource.getDeleteImageUploadByCustomer(customerEntity.code)
                .first()
        val attachmentImageUpload =
            repository.localAttachmentImageDataSource.getAttachmentByCustomer(customerEntity.code)
                .firstOrNull() ?: mutableListOf()
        val deleteAttachmentImageUpload =
            repository.localAttachmentImageDataSource.getDeleteAttachmentByCustomer(customerEntity.code)
                .firstOrNull() ?: mutableListOf()

        return UploadDomain(
            null,
            DataMapper.mapImageEntitiesToImageDomain(imageUpload)
                    + DataMapper.mapAttachmentImageEntitiesToImageDomain(attachmentImageUpload),
            DataMapper.mapImageEntitiesToImageDomain(deleteImageUpload)
                    + DataMapper.mapAttachmentImageEntitiesToImageDomain(deleteAttachmentImageUpload),
            DataMapper.mapCustomerEntityToCustomerDomain(customerEntity),
            emptyList(), emptyList(), emptyList()
        )
    }
}
