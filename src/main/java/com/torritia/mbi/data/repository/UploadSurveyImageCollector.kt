/*
 * Uploads one stored survey image as a multipart request with JSON metadata, then records the
 * result in the local survey store and reports it through a flow collector. The constructor holds
 * everything one upload needs. `invoke` builds the file part and the metadata and waits for the
 * first remote response. On success it marks the image synchronized with the server's id; on error
 * it marks it failed. Any other response kind is neither stored nor emitted.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.request.SurveyImageUpload
import com.torritia.mbi.data.source.remote.response.SurveyImageUploadResponse
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.model.survey.SurveyImageDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain
import com.torritia.mbi.extension.toString

import java.io.File
import java.time.ZoneId

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class UploadSurveyImageCollector(
    private val fileImage: File,
    private val surveyResponse: SurveyResponseDomain,
    private val uploadDomain: UploadDomain,
    val repository: UploadRepository,
    private val token: String,
    private val surveyImage: SurveyImageDomain
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<String>>) {
        //Upload this image

        val fileRequest = fileImage.asRequestBody(
            "image/jpg".toMediaTypeOrNull()
        )

        // The part is sent under the form field "file" and keeps the local file name.
        val imageBody = MultipartBody.Part.createFormData(
            "file",
            fileImage.name,
            fileRequest
        )

        // A visit ID is sent only for SCHEDULED visits. When no visit date exists, the current
        // date-time is shifted to the device's zone and formatted as yyyy-MM-dd. A missing
        // customer code becomes an empty string, and a missing employee ID becomes 0.
        val params = SurveyImageUpload(
            questionId = surveyResponse.questionId,
            questionTitle = surveyResponse.questionTitle,
            visitId = if (uploadDomain.visit?.visitType == "SCHEDULED") surveyResponse.visitId else null,
            visitDate = uploadDomain.visit?.visitDate
                ?: DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
                    .toString("yyyy-MM-dd"),
            customerCode = uploadDomain.customer?.customerCode ?: "",
            employeeId = uploadDomain.visit?.employeeId ?: 0L,
            extraCall = uploadDomain.visit?.visitType == "EXTRA_CALL"
        )

        val imageParamsBody = GsonUtils.getGsonParser().toJson(params)

        val paramsRequestBody =
            imageParamsBody.toRequestBody(
                "application/json".toMediaTypeOrNull()
            )

        // `first()` suspends until the data source emits once, then ignores any later emissions.
        val response = repository.remoteUploadDataSource.uploadSurveyImage(
            token = token,
            customerCode = uploadDomain.customer?.customerCode ?: "",
            metadata = paramsRequestBody,
            file = imageBody
        ).first()

        if (response is ApiResponse.SUCCESS) {
            val surveyImageUploadResponse = response.data as SurveyImageUploadResponse
            // The row is keyed by the local image ID and stores the server's ID, so the image
            // counts as synchronized.
            repository.localSurveyDataSource.updateSurveyImage(
                isSynchronized = true,
                id = surveyImage.id,
                serverId = surveyImageUploadResponse.id,
                errorMsg = "",
                statusUpload = "uploaded"
            )
            collector.emit(Resource.Success("SUCCESS"))
        } else if (response is ApiResponse.ERROR) {
            // The existing server ID is written back unchanged, so a failure does not clear an
            // earlier assignment.
            repository.localSurveyDataSource.updateSurveyImage(
                isSynchronized = false,
                id = surveyImage.id,
                serverId = surveyImage.serverId,
                errorMsg = response.errorMessage,
                statusUpload = "failed"
            )
            collector.emit(Resource.Error(response.errorMessage))
        }
    }
}
