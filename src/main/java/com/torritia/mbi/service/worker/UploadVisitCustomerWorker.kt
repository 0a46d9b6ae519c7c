/*
 * Uploads one customer visit's pending data in a fixed order as a WorkManager coroutine job.
 * doWork loads today's upload record for the visit and customer named in the input data and then
 * starts a chain of steps. The chain sends the visit and customer with one call per order uuid,
 * then image deletions and uploads, merchandising deletions and uploads, survey image deletions
 * and uploads, and finally updateUploadData. Each step sends one item; its collector raises the
 * step's counter and calls the step again, which reads that counter as the next index until it
 * reaches the list size and then calls the next step. Because the counters, isSuccess and
 * listUploadUuid are shared with the collectors, the whole chain runs nested inside the first
 * call.
 */
package com.torritia.mbi.service.worker

import android.content.Context
import android.text.TextUtils
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.usecase.upload.UploadUseCase
import com.torritia.mbi.extension.toString
import com.torritia.mbi.utils.TotalUploadHolder
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import id.zelory.compressor.Compressor
import java.io.File
import java.time.ZoneOffset
import kotlinx.coroutines.flow.firstOrNull

@HiltWorker
internal class UploadVisitCustomerWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted params: WorkerParameters,
    private val uploadUseCase: UploadUseCase,
) :
    CoroutineWorker(ctx, params) {

    /**
     * Counts items the server accepted: one per successful image, merchandising or survey upload,
     * plus the visit-level total from countVisitAndCustomerUpload. It is reported as
     * WORKER_OUTPUT.
     */
    internal var countSuccessUploadedItem = 0

    /**
     * These deletion counters double as list indexes, and each step re-reads its countMust value
     * from the list size on every call.
     */
    internal var countImageDeleted = 0
    internal var countSurveyImageDeleted = 0
    internal var countMerchandiseDeleted = 0
    private var countMustDeleteImage = 0
    private var countMustDeleteSurveyImage = 0
    private var countMustDeleteMerchandise = 0

    /**
     * The upload counters also include items that failed and, for images, items skipped because
     * they already had an imageCode.
     */
    internal var countImageUpload = 0
    internal var countSurveyImageUpload = 0
    internal var countMerchandiseUpload = 0
    private var countMustUploadImage = 0
    private var countMustUploadSurveyImage = 0
    private var countMustUploadMerchandise = 0

    /**
     * Starts true and is set false by any collector that sees an Error; its final value goes to
     * updateUploadData.
     */
    internal var isSuccess = true

    /**
     * Holds the unsynced order uuids still to send. uploadVisitAndCustomer sends the orders of the
     * head uuid, and its collector then removes that uuid.
     */
    internal var listUploadUuid = ArrayList<String>()

    override suspend fun doWork(): Result {

        // A non-numeric visit_id throws NumberFormatException, and a missing one gives null.
        val visitId = inputData.getString("visit_id")?.toLong()
        val customer = inputData.getString("customer_upload")
        val token = inputData.getString("token")

        // If customer_upload is missing or parses to null, no upload runs and the output count
        // stays 0.
        val customerVisitUpload = GsonUtils.getGsonParser().fromJson(customer, Customer::class.java)
        customerVisitUpload?.let {

            // Today's date in the device zone, as a yyyy-MM-dd string, selects the stored upload
            // record.
            val now = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneOffset.systemDefault())
            val date = now.toString("yyyy-MM-dd")

            // Only the first emission is read, and an empty flow leaves nothing to upload.
            val upload = uploadUseCase.getUploadItemByVisitCustomerId(
                visitId, it.customerCode,
                it.employeeId, date
            ).firstOrNull()

            upload?.let { domain ->
                val visitUpload = domain.data
                visitUpload?.let {

                    // !! throws if an order entry has no salesOrder. The set drops repeated uuids
                    // so each order is sent once; orders never sent have no uuid yet and go with
                    // the call made once the list is empty.
                    val uploadUuids = it.visit?.salesOrderDomain
                        ?.filter { visitSalesOrder -> !visitSalesOrder.salesOrder!!.isSynchronize }
                        ?.mapNotNull { salesOrderVisit -> salesOrderVisit.salesOrder!!.uuid }
                        ?.toSet() // Convert the list to a set to remove duplicates
                        ?.toList() ?: listOf()
                    listUploadUuid.clear()
                    listUploadUuid.addAll(uploadUuids)

                    // Returns only after every step down to updateUploadData has run, because each
                    // collector calls the next step before returning; an empty token instead ends
                    // the chain at once.
                    uploadVisitAndCustomer(it, token)
                }
            }

        }

        // The result is always success, so a partial failure shows only through the isSuccess
        // value passed to updateUploadData.
        val output = Data.Builder()
            .put("WORKER_OUTPUT", countSuccessUploadedItem)
            .build()

        val result = Result.success(output)
        // The holder keeps the first value written, because later runs only set it while it is
        // still null.
        TotalUploadHolder.currentUpload =
            TotalUploadHolder.currentUpload ?: countSuccessUploadedItem

        return result
    }

    /**
     * Sends the visit and customer together with the orders of the first pending uuid. When
     * listUploadUuid is empty, uuid is null and the filter picks orders with no uuid as well as
     * entries with no salesOrder. For example, uuids [a, b] give a call with a's orders, then one
     * with b's, then one more call with uuid null if unsent orders without a uuid remain.
     */
    internal suspend fun uploadVisitAndCustomer(visitUpload: UploadDomain, token: String?): Result {

        // Without a token nothing is sent, and the rest of the chain is skipped.
        if (TextUtils.isEmpty(token)) {
            return Result.success()
        }

        val uuid = listUploadUuid.firstOrNull()

        val orderVisitUpload = visitUpload.visit?.salesOrderDomain
            ?.filter { orderVisit -> orderVisit.salesOrder?.uuid == uuid } ?: listOf()

        val upload = visitUpload.visit?.let { visitDomain ->
            DeepCopyUtils.getDeepCopyVisit(visitDomain)
        }

        upload?.apply {
            val histories = this.histories
            // Any history without an end time gets the visit's end time, or the current time when
            // the visit has none either. After a success the collector empties visitUpload's
            // histories, so only the first call sends them.
            histories.forEach { playList ->
                playList.endVisitTime ?: run {
                    playList.endVisitTime =
                        this.endVisitTime ?: DateUtils.getCurrentDateTimeAsString()
                }
            }

            salesOrderDomain = orderVisitUpload
        }

        val customer = visitUpload.customer
        // token!! cannot throw here, because the empty check above rejects null.
        uploadUseCase.uploadVisitCustomer(token!!, upload, customer, uuid).collect(
            UploadVisitAndCustomerCollector(this, uuid, visitUpload, token)
        )

        return Result.success()
    }

    /**
     * Adds the visit-level items to countSuccessUploadedItem once the last visit call succeeds.
     * For example, two unsynced orders, one unsynced image with an imageCode, an unsynced customer
     * and a synced visit add 2 + 1 + 1 + 0 = 4.
     */
    internal fun countVisitAndCustomerUpload(upload: UploadDomain) {
        val relatedVisitOrderCount =
            upload.visit?.salesOrderDomain?.count { it.salesOrder != null && !it.salesOrder!!.isSynchronize } ?: 0
        val relatedImageCount =
            upload.visit?.customer?.images?.count { it.imageCode != null && !it.isSynchronized }
                ?: 0
        val relatedCustomerCount = if (upload.customer?.isSynchronize == false) 1 else 0
        val relatedVisitCount = if (upload.visit?.isSynchronize == false) 1 else 0

        countSuccessUploadedItem += relatedVisitOrderCount + relatedImageCount + relatedCustomerCount + relatedVisitCount
    }

    /**
     * Deletes imagesDelete[countImageDeleted]. With three entries the collector re-enters at
     * indexes 0, 1 and 2, and at 3 control passes to uploadImageData; an empty list goes straight
     * there.
     */
    internal suspend fun deleteImageData(token: String?, visitUpload: UploadDomain): Result {
        countMustDeleteImage = visitUpload.imagesDelete.size
        if (countMustDeleteImage > 0 && countImageDeleted < countMustDeleteImage) {
            val imageDelete = visitUpload.imagesDelete[countImageDeleted]
            // customer!! throws when the upload has no customer, and the visit type falls back to
            // SCHEDULED when the visit or its type is missing.
            uploadUseCase.deleteImage(token!!,
                visitUpload.customer!!.customerCode,
                imageDelete.imageCode ?: "",
                imageDelete.uri,
                visitUpload.visit?.visitType ?: "SCHEDULED").collect(
                DeleteImageCollector(this, token, visitUpload)
            )
            return Result.success()
        }
        uploadImageData(token, visitUpload)
        return Result.success()
    }

    internal suspend fun uploadImageData(token: String?, visitUpload: UploadDomain): Result {
        countMustUploadImage = visitUpload.images.size
        if (countMustUploadImage > 0 && countImageUpload < countMustUploadImage) {
            val imageUpload = visitUpload.images[countImageUpload]
            // An image that already has an imageCode is skipped with no request, so it counts as
            // handled but not as uploaded.
            if (imageUpload.imageCode != null) {
                countImageUpload++
                uploadImageData(token, visitUpload)
                return Result.success()
            }
            val file = Compressor.compress(applicationContext, File(imageUpload.uri))

            uploadUseCase.uploadImage(token!!,
                visitUpload.customer!!.customerCode,
                imageUpload.imageCode,
                imageUpload.sequence ?: 0,
                file,
                imageUpload.uri,
                visitUpload.visit?.visitType ?: "SCHEDULED", imageUpload.label).collect(
                UploadImageCollector(this, token, visitUpload)
            )
            return Result.success()
        }

        deleteMerchandise(token, visitUpload)
        return Result.success()
    }

    internal suspend fun deleteMerchandise(token: String?, visitUpload: UploadDomain): Result {
        countMustDeleteMerchandise = visitUpload.deletedMerchandising.size
        if (countMustDeleteMerchandise > 0 && countMerchandiseDeleted < countMustDeleteMerchandise) {
            val merchandiseUpload = visitUpload.deletedMerchandising[countMerchandiseDeleted]

            // A missing serverId is sent as 0.
            uploadUseCase.deleteMerchandise(
                token!!,
                merchandiseUpload.serverId ?: 0
            ).collect(DeleteMerchandiseCollector(this, token, visitUpload))

            return Result.success()
        }
        uploadMerchandise(token, visitUpload)
        return Result.success()
    }

    internal suspend fun uploadMerchandise(token: String?, visitUpload: UploadDomain): Result {
        countMustUploadMerchandise = visitUpload.merchandising.size
        if (countMustUploadMerchandise > 0 && countMerchandiseUpload < countMustUploadMerchandise) {
            val merchandiseUpload = visitUpload.merchandising[countMerchandiseUpload]

            // A path containing "api" is not read from disk and is sent as null, while other paths
            // are compressed from local files first.
            val imageAfter = if (merchandiseUpload.imageAfter.contains("api")) {
                null
            } else {
                Compressor.compress(applicationContext, File(merchandiseUpload.imageAfter))
            }
            val imageBefore = if (merchandiseUpload.imageBefore.contains("api")) {
                null
            } else {
                Compressor.compress(applicationContext, File(merchandiseUpload.imageBefore))
            }
            uploadUseCase.uploadMerchandising(
                token!!, merchandiseUpload, imageBefore, imageAfter, visitUpload
            ).collect(UploadMerchandiseCollector(this, token, visitUpload))
            return Result.success()
        }
        deleteSurveyImage(token, visitUpload)
        return Result.success()
    }

    internal suspend fun deleteSurveyImage(token: String?, visitUpload: UploadDomain): Result {
        countMustDeleteSurveyImage = visitUpload.deleteSurveyImage.size
        if (countMustDeleteSurveyImage > 0 && countSurveyImageDeleted < countMustDeleteSurveyImage) {
            val imageDelete = visitUpload.deleteSurveyImage[countSurveyImageDeleted]
            uploadUseCase.deleteSurveyImage(
                token!!, imageDelete.serverId ?: 0, visitUpload.customer?.customerCode ?: ""
            ).collect(DeleteSurveyImageCollector(this, token, visitUpload))
            return Result.success()
        }
        uploadSurveyImage(token, visitUpload)
        return Result.success()
    }

    /**
     * Rebuilds the list of pending survey images on every call by pairing each unsynced image of a
     * response with imageSize above 0 with its response. For example, response A with two unsynced
     * images and response B with one give [(A,a1),(A,a2),(B,b1)], indexed by
     * countSurveyImageUpload.
     */
    internal suspend fun uploadSurveyImage(token: String?, visitUpload: UploadDomain): Result {
        // prepare unsync image array
        val imageList = visitUpload.visit?.surveyResponses
            ?.filter { p -> p.imageSize > 0 }
            ?.flatMap { p -> p.images.filter { q -> !q.isSynchronized }.map { r -> Pair(p, r) } } ?: listOf()
        countMustUploadSurveyImage = imageList.size
        if (countMustUploadSurveyImage > 0 && countSurveyImageUpload < countMustUploadSurveyImage) {
            val imageUpload = imageList[countSurveyImageUpload]
            val file = Compressor.compress(applicationContext, File(imageUpload.second.imageUri))
            uploadUseCase.uploadSurveyImage(token!!,
                imageUpload.first, file, visitUpload, imageUpload.second)
                .collect(UploadSurveyImageCollector(this, token, visitUpload))
            return Result.success()
        }
        // As the last step, stores the outcome with isSuccess, which is false if any collector saw
        // an Error.
        uploadUseCase.updateUploadData(visitUpload.visit, visitUpload.customer, isSuccess)
        return Result.success()
    }
}
