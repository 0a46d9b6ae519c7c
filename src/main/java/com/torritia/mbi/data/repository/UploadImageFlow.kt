/*
 * Uploads one image file as a multipart part named "file", sent along with the customer, sequence,
 * visit type and label values. It then records the outcome in local storage and emits it to the
 * collector. The first response from the remote upload source decides the path. On success the
 * local row found by originalPath is marked uploaded with the image id; on error it is marked
 * failed with the server message. The label chooses which local store is updated: images or
 * attachments.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.domain.model.ImagesItem
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun FlowCollector<Resource<ImagesItem>>.uploadImageFlow(
    imageCode: String?,
    file: File, repository: UploadRepository,
    token: String,
    customerCode: String,
    sequence: Int,
    visitType: String?,
    label: String?,
    originalPath: String) {

    // A null or empty imageCode gets a fresh random UUID; any other code is sent and stored
    // unchanged.
    val imageId = if(imageCode.isNullOrEmpty()) UUID.randomUUID().toString() else imageCode
    // create RequestBody instance from file
    val requestFile = file.asRequestBody("image/jpg".toMediaTypeOrNull())

    // MultipartBody.Part is used to send also the actual file name
    val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

    // Only the first emitted response is used; a response that is neither SUCCESS nor ERROR emits
    // nothing and leaves local data untouched.
    repository.remoteUploadDataSource
        .uploadImage(
            token,
            customerCode,
            imageId,
            sequence,
            body,
            visitType,
            label
        ).first().let { response ->
            if (response is ApiResponse.SUCCESS) {
                val imageLocal = ImagesItem(imageId, file.absolutePath, sequence)

                // A null or blank label means a plain image, otherwise the row is an attachment;
                // both are looked up by originalPath, not by the uploaded file's path.
                if(label.isNullOrBlank()) {
                    repository.localImageDataSource.updateImage(
                        true,
                        originalPath,
                        imageId,
                        "",
                        "uploaded"
                    )
                } else {
                    repository.localAttachmentImageDataSource.updateAttachment(
                        true,
                        originalPath,
                        imageId,
                        "",
                        "uploaded"
                    )
                }

                emit(Resource.Success(imageLocal))
            } else if (response is ApiResponse.ERROR) {
                // On failure the emitted item carries no id, and the stored error text comes from
                // the response.
                val imageLocal = ImagesItem(null, file.absolutePath, sequence)
                if(label.isNullOrBlank()) {
                    repository.localImageDataSource.updateImage(
                        false,
                        originalPath,
                        null,
                        response.errorMessage,
                        "failed"
                    )
                } else {
                    repository.localAttachmentImageDataSource.updateAttachment(
                        false,
                        originalPath,
                        null,
                        response.errorMessage,
                        "failed"
                    )
                }

                emit(Resource.Error<ImagesItem>(response.errorMessage, imageLocal))
            }
        }
}
