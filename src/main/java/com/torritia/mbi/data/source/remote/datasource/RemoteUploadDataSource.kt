/*
 * Wraps each upload, update or delete call on UploadApi in a cold Flow that emits one ApiResponse,
 * either SUCCESS or ERROR, for the caller to collect. Each function builds its arguments and picks
 * an endpoint. It then turns the HTTP status or the returned value into an ApiResponse and catches
 * thrown exceptions inside the flow. flowOn moves that network work onto Dispatchers.IO. Nothing
 * is sent until the flow is collected, and the class holds no state beyond the injected UploadApi,
 * so the calls need no particular order.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.UploadApi
import com.torritia.mbi.data.source.remote.request.BodyImageUpdateSequence
import com.torritia.mbi.data.source.remote.request.BodyUpload
import com.torritia.mbi.data.source.remote.request.CallPlan
import com.torritia.mbi.data.source.remote.request.CustomerUpload
import com.torritia.mbi.data.source.remote.response.MerchandisingUploadResponse
import com.torritia.mbi.data.source.remote.response.SurveyImageUploadResponse
import java.net.SocketTimeoutException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Singleton scope means one instance, and so one UploadApi, is shared by everything injected from
 * the same component.
 */
@Singleton
class RemoteUploadDataSource @Inject constructor(private val uploadApi: UploadApi) {
    suspend fun upload(
        token: String,
        uuid: String,
        visit: CallPlan?,
        customer: CustomerUpload?
    ) = flow {
        val payload = BodyUpload(uuid, visit, customer)
        val response = uploadApi.upload(token, payload)
        // Only 204 counts as success here; any other status, even 200 or 201, becomes ERROR with
        // "Error".
        if (response.code() == 204) {
            emit(ApiResponse.SUCCESS("Success"))
        } else {
            emit(ApiResponse.ERROR(errorMessage = "Error"))
        }
    }.catch {
        // Exceptions from building the payload or making the call are first recorded to
        // Crashlytics. A SocketTimeoutException then gets its own message and anything else gets
        // the generic message. catch only sees upstream failures, so exceptions thrown by the
        // collector are not turned into ERROR.
        Firebase.crashlytics.recordException(it)
        if (it is SocketTimeoutException) {
            emit(ApiResponse.ERROR("Waktu habis"))
        } else {
            emit(ApiResponse.ERROR(errorMessage = "Koneksi bermasalah"))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun uploadImage(
        token: String,
        customerCode: String,
        imageCode: String,
        sequence: Int,
        filePart: MultipartBody.Part,
        visitType: String?,
        label: String?
    ) = flow {
        // visitType equal to "NOO" selects uploadNooImage; any other value, including null, goes
        // to uploadImage, and both receive the same arguments.
        val response = if (visitType != "NOO") uploadApi.uploadImage(
            token, customerCode,
            imageCode, label, sequence, filePart
        )
        else uploadApi.uploadNooImage(
            token, customerCode,
            imageCode, label, sequence, filePart
        )

        // Any status below 300 is success, so 201 gives SUCCESS while 400 or 500 gives ERROR.
        if (response.code() < 300) {
            emit(ApiResponse.SUCCESS("Success"))
        } else {
            emit(ApiResponse.ERROR(errorMessage = "Error"))
        }
    }.catch {
        Firebase.crashlytics.recordException(it)

        if (it is SocketTimeoutException) {
            emit(ApiResponse.ERROR("Waktu habis"))
        } else {
            emit(ApiResponse.ERROR(errorMessage = "Koneksi bermasalah"))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun updateImageSequence(
        token: String,
        customerCode: String,
        imageCode: String,
        sequence: Int
    ) = flow {
        val payload = BodyImageUpdateSequence(sequence)
        val response =
            uploadApi.updateImageSequence(token, customerCode, imageCode, payload)
        if (response.code() < 300) {
            emit(ApiResponse.SUCCESS("Success"))
        } else {
            emit(ApiResponse.ERROR(errorMessage = "Error"))
        }
    }.catch {
        // Unlike the upload functions, failures here are neither recorded nor split by timeout;
        // every exception gives ERROR "Error".
        emit(ApiResponse.ERROR(errorMessage = "Error"))
    }.flowOn(Dispatchers.IO)

    suspend fun deleteImage(
        token: String,
        customerCode: String,
        imageCode: String,
        visitType: String
    ) = flow {
        val response =
            if (visitType != "NOO") uploadApi.deleteImage(token, customerCode, imageCode)
            else uploadApi.deleteNooImage(token, customerCode, imageCode)

        // 404 is also treated as success, so deleting an image the server no longer has still
        // reports SUCCESS: 204 and 404 give SUCCESS, 500 gives ERROR "ERROR".
        if (response.code() < 300) {
            emit(ApiResponse.SUCCESS("Success"))
        } else if (response.code() == 404) {
            emit(ApiResponse.SUCCESS("Success"))
        } else {
            emit(ApiResponse.ERROR(errorMessage = "ERROR"))
        }
    }.catch {
        // Exceptions give the same ERROR as a bad status, without a Crashlytics record.
        emit(ApiResponse.ERROR(errorMessage = "ERROR"))
    }.flowOn(Dispatchers.IO)

    suspend fun uploadMerchandise(
        token: String,
        serverId: Long?,
        metadata: RequestBody,
        imageBefore: MultipartBody.Part?,
        imageAfter: MultipartBody.Part?
    ) = flow {
        // A non-null serverId sends the update endpoint for that id, and a null one uses the
        // create endpoint; either image part may be null and is passed on unchanged.
        val response = if (serverId != null) uploadApi.uploadUpdatedMerchandising(
            token,
            serverId,
            imageBefore,
            imageAfter,
            metadata
        )
        else uploadApi.uploadMerchandising(
            token,
            imageBefore,
            imageAfter,
            metadata
        )
        // The value returned by the API itself is wrapped in SUCCESS rather than a fixed message,
        // so the caller receives the server's result.
        if (response != null) {
            emit(ApiResponse.SUCCESS(response))
        } else {
            emit(ApiResponse.ERROR(errorMessage = "Error"))
        }
    }.catch {
        Firebase.crashlytics.recordException(it)

        if (it is SocketTimeoutException) {
            emit(ApiResponse.ERROR("Waktu habis"))
        } else {
            emit(ApiResponse.ERROR(errorMessage = "Koneksi bermasalah"))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun deleteMerchandise(token: String, id: Long) = flow {
        val response = uploadApi.deleteMerchandising(token, id)
        // Same mapping as deleteImage: below 300 or exactly 404 is success, anything else is
        // ERROR.
        if (response.code() < 300) {
            emit(ApiResponse.SUCCESS("Success"))
        } else if (response.code() == 404) {
            emit(ApiResponse.SUCCESS("Success"))
        } else {
            emit(ApiResponse.ERROR(errorMessage = "ERROR"))
        }
    }.catch {
        emit(ApiResponse.ERROR(errorMessage = "ERROR"))
    }.flowOn(Dispatchers.IO)

    suspend fun uploadSurveyImage(
        token: String,
        customerCode: String,
        metadata: RequestBody,
        file: MultipartBody.Part
    ) = flow {
        // The file part is passed before metadata, the reverse of this function's parameter order.
        val response = uploadApi.uploadSurveyImage(token, customerCode, file, metadata)
        if (response != null) emit(ApiResponse.SUCCESS(response))
        else emit(ApiResponse.ERROR(errorMessage = "Error"))
    }.catch {
        Firebase.crashlytics.recordException(it)

        if (it is SocketTimeoutException) {
            emit(ApiResponse.ERROR("Waktu habis"))
        } else {
            emit(ApiResponse.ERROR(errorMessage = "Koneksi bermasalah"))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun deleteSurveyImage(token: String, id: Long, customerCode: String) =
        flow {
            // customerCode goes before id here, the reverse of this function's parameter order.
            val response = uploadApi.deleteSurveyImage(token, customerCode, id)
            if (response.code() < 300) {
                emit(ApiResponse.SUCCESS("Success"))
            } else if (response.code() == 404) {
                emit(ApiResponse.SUCCESS("Success"))
            } else {
                emit(ApiResponse.ERROR(errorMessage = "ERROR"))
            }
        }.catch {
            emit(ApiResponse.ERROR(errorMessage = "ERROR"))
        }.flowOn(Dispatchers.IO)
}
