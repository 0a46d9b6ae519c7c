/*
 * Uploads field data (customers, visits, images, merchandising and survey images) to a remote
 * service and keeps local upload-tracking rows in step with the results. The remote-backed methods
 * build cold flows: each takes the first ApiResponse from RemoteUploadDataSource, updates the
 * local stores only on success, and emits a Resource to the collector. The local methods write
 * UploadEntity rows whose statusUpload is "waiting", "uploading", "uploaded" or "failed".
 * updateDataStateToUploading marks pending items before sending, and updateUploadData records the
 * outcome afterwards. Several flows hand the work to helpers that receive this repository as a
 * parameter.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalAttachmentImageDataSource
import com.torritia.mbi.data.source.local.datasource.LocalCustomerDataSource
import com.torritia.mbi.data.source.local.datasource.LocalHistoryDataSource
import com.torritia.mbi.data.source.local.datasource.LocalImageDataSource
import com.torritia.mbi.data.source.local.datasource.LocalMerchandisingDataSource
import com.torritia.mbi.data.source.local.datasource.LocalSalesOrderDataSource
import com.torritia.mbi.data.source.local.datasource.LocalSurveyDataSource
import com.torritia.mbi.data.source.local.datasource.LocalUploadDataSource
import com.torritia.mbi.data.source.local.datasource.LocalVisitDataSource
import com.torritia.mbi.data.source.local.entitiy.UploadEntity
import com.torritia.mbi.data.source.remote.datasource.RemoteUploadDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.ImagesItem
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.model.survey.SurveyImageDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain
import com.torritia.mbi.domain.repository.IUploadRepository
import com.torritia.mbi.extension.toString

import java.io.File
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Nine of the ten data sources are internal rather than private, so code in the same module,
 * including the helpers passed this repository, can use them; localUploadDataSource is the only
 * private one.
 */
@Singleton
class UploadRepository @Inject constructor(
    internal val remoteUploadDataSource: RemoteUploadDataSource,
    private val localUploadDataSource: LocalUploadDataSource,
    internal val localCustomerDataSource: LocalCustomerDataSource,
    internal val localVisitDataSource: LocalVisitDataSource,
    internal val localImageDataSource: LocalImageDataSource,
    internal val localAttachmentImageDataSource: LocalAttachmentImageDataSource,
    internal val localSalesOrderDataSource: LocalSalesOrderDataSource,
    internal val localHistoryDataSource: LocalHistoryDataSource,
    internal val localMerchandisingDataSource: LocalMerchandisingDataSource,
    internal val localSurveyDataSource: LocalSurveyDataSource
): IUploadRepository {
    /**
     * Emissions come from emitVisitCustomerUpdate, and flowOn moves that upstream work onto
     * Dispatchers.IO while the collector stays on its own dispatcher.
     */
    override suspend fun updateVisitCustomer(token: String, visit: Visit?, customer: Customer?, oldUuid: String?): Flow<Resource<String>> =
        flow { emitVisitCustomerUpdate(uuid = oldUuid, repository = this@UploadRepository, visit = visit, customer = customer, token = token) }
            .flowOn(Dispatchers.IO)
    /**
     * Mutates the caller's customer and visit in place by setting statusUpload, so the caller's
     * objects also read "uploading" afterwards, even where nothing is persisted.
     */
    override suspend fun updateDataStateToUploading(uuid: String, visit: Visit?, customer: Customer?) {
        customer?.let {
            it.statusUpload = "uploading"
            // A customer that is already synchronized is not written to the local store; only its
            // in-memory status changes.
            if (!it.isSynchronize)
                localCustomerDataSource.update(DataMapper.mapCustomerDomainToCustomerEntity(it))
        }
        visit?.let {
            it.statusUpload = "uploading"
            if (!it.isSynchronize)
                localVisitDataSource.update(DataMapper.mapVisitDomainToVisitEntity(it, false))
            // mapNotNull drops entries with a null salesOrder as well as orders already
            // synchronized. For example, three orders of which one is synced yield two order
            // numbers.
            val sales = it.salesOrderDomain.mapNotNull { model ->
                model.salesOrder?.let { salesOrder ->
                    if (!salesOrder.isSynchronize)
                        salesOrder
                    else null
                }
            }.map { it.orderNumber }
            // This update runs even when the list of order numbers is empty, which happens
            // whenever every order is already synchronized.
            localSalesOrderDataSource.updateIsSynchronize(true, sales, "", "uploading")
        }
        // The row is keyed by the caller's uuid. When the visit or its visitDate is null, the date
        // falls back to today formatted as yyyy-MM-dd.
        localUploadDataSource.insert(upload = UploadEntity(
            uuid = uuid,
            visitId = visit?.visitId,
            employeeId = customer?.employeeId,
            customerCode = customer?.customerCode,
            isSynchronize = false,
            errorMsg = "",
            statusUpload = "uploading",
            date = visit?.visitDate ?: DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")))

        customer?.images?.let { images ->
            images.forEach {
                // Images that are already synchronized or already marked "uploading" are skipped,
                // so repeated calls do not rewrite them.
                if (!it.isSynchronized && it.statusUpload != "uploading") {
                    localImageDataSource.updateImage(
                        isSynchronized = false,
                        uri = it.uri,
                        imageCode = it.imageCode,
                        errorMsg = "",
                        statusUpload = "uploading"
                    )
                }
            }
        }
        // Merchandising uses the same filter as the images. Each record is addressed by both its
        // local id and its serverId.
        visit?.merchandising?.let { merchandising ->
            merchandising.forEach {
                if (!it.isSynchronize && it.statusUpload != "uploading") {
                    localMerchandisingDataSource.updateMerchandising(
                        isSynchronized = false,
                        id = it.id,
                        serverId = it.serverId,
                        errorMsg = "",
                        statusUpload = "uploading"
                    )
                }
            }
        }

    }
    /**
     * Every call creates a new row with a fresh random UUID, so it is never tied to the uuid that
     * updateDataStateToUploading receives.
     */
    override suspend fun insertWaitingUpload(
        visit: Visit?,
        customer: Customer?
    ) {
        localUploadDataSource.insert(
            upload = UploadEntity(
                uuid = UUID.randomUUID().toString(),
                visitId = visit?.visitId,
                employeeId = customer?.employeeId,
                customerCode = customer?.customerCode,
                isSynchronize = false,
                errorMsg = "",
                statusUpload = "waiting",
                date = visit?.visitDate ?: DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")
            )
        )
    }
    /**
     * Both branches insert a new row with a fresh UUID. Success sets isSynchronize to true with
     * "uploaded", failure sets it to false with "failed", and errorMsg is empty in both.
     */
    override suspend fun updateUploadData(visit: Visit?, customer: Customer?, isSuccess: Boolean) {
        if (isSuccess) {
            localUploadDataSource.insert(UploadEntity(
                uuid = UUID.randomUUID().toString(),
                visitId = visit?.visitId,
                employeeId = customer?.employeeId,
                customerCode = customer?.customerCode,
                isSynchronize = true,
                errorMsg = "",
                statusUpload = "uploaded",
                date = visit?.visitDate ?: DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")))
        } else {
            localUploadDataSource.insert(upload = UploadEntity(
                uuid = UUID.randomUUID().toString(),
                visitId = visit?.visitId,
                employeeId = customer?.employeeId,
                customerCode = customer?.customerCode,
                isSynchronize = false,
                errorMsg = "",
                statusUpload = "failed",
                date = visit?.visitDate ?: DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")))
        }
    }
    /**
     * The catch sits upstream of flowOn, so exceptions thrown by uploadImageFlow on the IO
     * dispatcher reach uploadImageErrorHandler, which can emit a replacement value.
     */
    override fun uploadImage(
        token: String,
        customerCode: String,
        imageCode: String?,
        sequence: Int,
        file: File,
        originalPath: String,
        visitType: String,
        label: String?
    ): Flow<Resource<ImagesItem>> = flow { uploadImageFlow(
        token = token, customerCode = customerCode, imageCode = imageCode, file = file, repository = this@UploadRepository,
        sequence = sequence, originalPath = originalPath, visitType = visitType, label = label)
    }.catch { uploadImageErrorHandler(it) }.flowOn(Dispatchers.IO)
    override fun updateImageSequence(
        token: String,
        customerCode: String,
        imageCode: String,
        sequence: Int,
        file: File
    ): Flow<Resource<ImagesItem>> = flow {
        // first() suspends until the remote flow yields its first ApiResponse and then cancels it;
        // any later responses are ignored.
        val updateImageResult = remoteUploadDataSource.updateImageSequence(
            token = token, customerCode = customerCode, imageCode = imageCode, sequence = sequence).first()
        if (updateImageResult is ApiResponse.SUCCESS) {
            // The success item is built from the local file's absolute path rather than from data
            // returned by the server.
            val imageItem = ImagesItem(imageCode = imageCode, uri = file.absolutePath, sequence = sequence)
            emit(Resource.Success(data = imageItem))
        } else if (updateImageResult is ApiResponse.ERROR) {
            // The error case carries the same item alongside the message, so the collector still
            // knows which image and sequence it concerned.
            val imageItem = ImagesItem(imageCode = imageCode, uri = file.absolutePath, sequence = sequence)
            emit(Resource.Error(updateImageResult.errorMessage, data = imageItem))
        }
    }
    override fun deleteImage(
        token: String,
        customerCode: String,
        imageCode: String,
        uri: String,
        visitType: String
    ): Flow<Resource<String>> = flow {
        val deleteImageResult = remoteUploadDataSource.deleteImage(
            token = token, customerCode = customerCode, imageCode = imageCode, visitType = visitType).first()
        // Local deletion happens only after the server confirms. An ERROR response leaves the
        // local rows untouched.
        when(deleteImageResult) {
            is ApiResponse.SUCCESS -> {
                localImageDataSource.deleteItemUploaded(customerCode = customerCode, uri = uri)
                // For the "NOO" visit type, the image is also removed from the attachment image
                // store, under the same customerCode and uri.
                if (visitType == "NOO")
                    localAttachmentImageDataSource.deleteItemUploaded(customerCode = customerCode, uri = uri)
                emit(Resource.Success(data = deleteImageResult.data))
            }
            is ApiResponse.ERROR -> emit(Resource.Error(deleteImageResult.errorMessage))
            else -> return@flow
        }
    }
    /**
     * The error handling is arranged as in uploadImage: uploadMerchandiseErrorHandler sees
     * exceptions thrown by uploadMerchandiseFlow before the flow shifts to Dispatchers.IO.
     */
    override fun uploadMerchandise(
        token: String,
        merchandise: MerchandisingDomain,
        imageBefore: File?,
        imageAfter: File?,
        upload: UploadDomain
    ): Flow<Resource<String>> = flow { uploadMerchandiseFlow(
        imageAfter= imageAfter, imageBefore = imageBefore, merchandise = merchandise, upload = upload, repository = this@UploadRepository, token = token)
    }.catch { uploadMerchandiseErrorHandler(it) }.flowOn(Dispatchers.IO)
    override fun deleteMerchandise(token: String, id: Long): Flow<Resource<String>> = flow {
        val deleteResult = remoteUploadDataSource.deleteMerchandise(token = token, id = id).first()
        when(deleteResult) {
            is ApiResponse.SUCCESS -> {
                // The local record is looked up by the server-side id passed in, not by its local
                // id.
                localMerchandisingDataSource.deleteMerchandisingByServerId(id)
                emit(Resource.Success(data = deleteResult.data))
            }
            is ApiResponse.ERROR -> emit(Resource.Error(message = deleteResult.errorMessage))
            else -> return@flow
        }
    }
    /**
     * UploadSurveyImageCollector is constructed with the inputs and then invoked with this
     * FlowCollector, so it emits straight into this flow.
     */
    override fun uploadSurveyImage(
        token: String,
        surveyResponse: SurveyResponseDomain,
        fileImage: File,
        upload: UploadDomain,
        surveyImage: SurveyImageDomain
    ): Flow<Resource<String>> = flow { UploadSurveyImageCollector(token = token, surveyResponse = surveyResponse,
        fileImage = fileImage, uploadDomain = upload, repository = this@UploadRepository, surveyImage = surveyImage)(this) }
    override fun deleteSurveyImage(token: String, id: Long, customerCode: String): Flow<Resource<String>> = flow {
        val deleteFlow = remoteUploadDataSource.deleteSurveyImage(
            token = token,
            id = id,
            customerCode = customerCode
        ).first()
        when(deleteFlow) {
            is ApiResponse.SUCCESS -> {
                // As with merchandise, the local survey image is removed by server id, and only
                // after a successful remote delete.
                localSurveyDataSource.deleteSurveyImageByServerId(id)
                emit(Resource.Success(data = deleteFlow.data))
            }
            is ApiResponse.ERROR -> {
                emit(Resource.Error(message = deleteFlow.errorMessage))
            }
            else -> return@flow
        }
    }
    /**
     * Applies the same call, with an empty string, to five local stores in sequence: uploads,
     * sales orders, images, visits, then customers.
     */
    override suspend fun updateFailedUpload() {
        localUploadDataSource.updateFailedUpload("")
        localSalesOrderDataSource.updateFailedUpload("")
        localImageDataSource.updateFailedUpload("")
        localVisitDataSource.updateFailedUpload("")
        localCustomerDataSource.updateFailedUpload("")
    }
    /**
     * Delegates to the upload store, so it affects only upload-tracking rows for that date and not
     * the customer, visit or image records.
     */
    override suspend fun deleteUploadedSynchronizedItemByDate(date: String) {
        localUploadDataSource.deleteUploadedSynchronizedItemByDate(date)
    }

}
