/*
 * Uploads one merchandising record as a JSON part plus optional before and after images, then
 * marks the local record uploaded or failed and emits the result. Field values come from the
 * merchandising item and from the upload's visit and customer, with defaults filled in where those
 * are missing. The body is serialized with Gson and sent with the token and server id, and only
 * the first response is read. Success stores the server's returned id on the local record, while
 * failure keeps the existing server id and stores the error message.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.request.MerchandiseUpload
import com.torritia.mbi.data.source.remote.response.MerchandisingUploadResponse
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.extension.toString
import java.io.File
import java.time.ZoneId
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun FlowCollector<Resource<String>>.uploadMerchandiseFlow(
    imageBefore: File?,
    imageAfter: File?,
    merchandise: MerchandisingDomain,
    upload: UploadDomain,
    repository: UploadRepository,
    token: String
) {

    // Each image becomes a multipart part only when its file is given; an absent file is passed as
    // a null part.
    val beforeImagePart = if(imageBefore != null) {
        val r = imageBefore.asRequestBody("image/jpg".toMediaTypeOrNull())
        MultipartBody.Part.createFormData("imageBefore", imageBefore.name, r)
    } else {
        null
    }

    val afterImagePart = if(imageAfter != null) {
        val r = imageAfter.asRequestBody("image/jpg".toMediaTypeOrNull())
        MultipartBody.Part.createFormData("imageAfter", imageAfter.name, r)
    } else {
        null
    }

    val serverId = merchandise.serverId
    val quantity= merchandise.quantity
    // Null or blank descriptions are sent as null rather than as empty text.
    val desc = if(merchandise.descriptionBefore.isNullOrBlank()) null else merchandise.descriptionBefore
    val descAfter = if(merchandise.descriptionAfter.isNullOrBlank()) null else merchandise.descriptionAfter
    val timestampBefore = merchandise.timestampBefore
    val timestampAfter = merchandise.timestampAfter
    val merchandiseTypeCode = merchandise.merchandisingType.id

    // The visit id is sent only for SCHEDULED visits; any other visit type, or no visit, sends
    // null.
    val visitId = if(upload.visit?.visitType == "SCHEDULED") { merchandise.visitId } else null

    var visitDate = upload.visit?.visitDate

    // Without a visit date, the current time in the system zone is formatted as yyyy-MM-dd.
    if(visitDate == null) {
        visitDate = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
            .toString("yyyy-MM-dd")
    }

    val customerCode = upload.customer?.customerCode ?: ""

    // Employee id falls back to 0 when there is no visit, and the last argument is true only for
    // an EXTRA_CALL visit.
    val jsonBody = MerchandiseUpload(
        serverId,
        quantity,
        desc,
        descAfter,
        timestampBefore,
        timestampAfter,
        merchandiseTypeCode,
        visitId,
        visitDate,
        customerCode,
        upload.visit?.employeeId ?: 0L,
        upload.visit?.visitType == "EXTRA_CALL"
    )

    val json = GsonUtils.getGsonParser().toJson(jsonBody)

    val bodyJson = json.toRequestBody(
        "application/json".toMediaTypeOrNull()
    )

    repository.remoteUploadDataSource
        .uploadMerchandise(
            token,
            serverId,
            bodyJson,
            beforeImagePart,
            afterImagePart
        ).first().let { response ->
            if (response is ApiResponse.SUCCESS) {
                // A success response is cast to MerchandisingUploadResponse so that its id can
                // replace the local record's server id.
                val data = response.data!! as MerchandisingUploadResponse

                repository.localMerchandisingDataSource.updateMerchandising(
                    true,
                    merchandise.id,
                    data.id,
                    "",
                    "uploaded"
                )

                emit(Resource.Success("SUCCESS"))
            } else if (response is ApiResponse.ERROR) {
                repository.localMerchandisingDataSource.updateMerchandising(
                    false,
                    merchandise.id,
                    serverId,
                    response.errorMessage,
                    "failed"
                )

                emit(Resource.Error<String>(response.errorMessage))
            }
        }
}
