/*
 * Declares the upload operations that callers use. Network sends and deletes take a token and
 * return a Flow of Resource, while the upload-record calls suspend and return nothing. Default
 * values declared here apply to every implementation, whichever type a caller uses.
 */
package com.torritia.mbi.domain.usecase.upload

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.ImagesItem
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.RetryUploadDomain
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.model.survey.SurveyImageDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain
import java.io.File
import kotlinx.coroutines.flow.Flow

interface UploadUseCase {
    /**
     * oldUuid defaults to null, so callers may omit it.
     */
    suspend fun uploadVisitCustomer(
        token: String,
        visit: Visit?,
        customer: Customer?,
        oldUuid: String? = null,
    ): Flow<Resource<String>>

    /**
     * Both record calls accept a null visit or customer and leave the handling of null to the
     * implementation.
     */
    suspend fun insertWaitingUpload(visit: Visit?, customer: Customer?)
    suspend fun updateUploadData(visit: Visit?, customer: Customer?, isSuccess: Boolean)
    /**
     * imageCode is nullable here, whereas updateImageSequence and deleteImage require one; label
     * defaults to null.
     */
    suspend fun uploadImage(
        token: String,
        customerCode: String,
        imageCode: String?,
        sequence: Int,
        file: File,
        originalPath: String,
        visitType: String,
        label: String? = null
    ): Flow<Resource<ImagesItem>>

    suspend fun updateImageSequence(
        token: String,
        customerCode: String,
        imageCode: String,
        sequence: Int,
        file: File
    ): Flow<Resource<ImagesItem>>

    suspend fun deleteImage(
        token: String,
        customerCode: String,
        imageCode: String,
        uri: String,
        visitType: String
    ): Flow<Resource<String>>

    suspend fun uploadMerchandising(
        token: String,
        merchandising: MerchandisingDomain,
        imageBefore: File?,
        imageAfter: File?,
        upload: UploadDomain
    ): Flow<Resource<String>>

    /**
     * Deletes by numeric id alone, unlike deleteSurveyImage, which also needs the customer code.
     */
    suspend fun deleteMerchandise(
        token: String,
        id: Long
    ): Flow<Resource<String>>

    suspend fun uploadSurveyImage(
        token: String,
        surveyResponse: SurveyResponseDomain,
        fileImage: File,
        upload: UploadDomain,
        surveyImage: SurveyImageDomain
    ): Flow<Resource<String>>

    suspend fun deleteSurveyImage(
        token: String,
        id: Long,
        customerCode: String
    ): Flow<Resource<String>>

    suspend fun getUploadItems(employeeId: Long): Flow<Resource<List<RetryUploadDomain>>>
    /**
     * The inner UploadDomain is nullable, so the emitted Resource can carry no record for the
     * given visit, customer, employee and date.
     */
    suspend fun getUploadItemByVisitCustomerId(
        visitId: Long?,
        customerCode: String,
        employeeId: Long,
        date: String
    ): Flow<Resource<UploadDomain?>>

    suspend fun updateFailedUpload()
    suspend fun deleteUploadedSynchronizedItemByDate(date: String)
}
