/*
 * Declares upload operations that take a token: sending and deleting merchandising records, survey
 * images and visit images, and updating a visit and customer. Also declares record-keeping calls
 * for pending uploads of a visit and customer pair, keyed in one case by a uuid, plus clean-up of
 * uploaded items by date. The image and merchandise calls are plain functions returning a Flow of
 * Resource. updateVisitCustomer and the record-keeping calls are suspend functions, and apart from
 * updateVisitCustomer they return nothing.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.ImagesItem
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.model.survey.SurveyImageDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain
import java.io.File
import kotlinx.coroutines.flow.Flow

interface IUploadRepository {

    /**
     * Both image files are nullable, so callers may pass null for the before image, the after
     * image or both.
     */
    fun uploadMerchandise(
        token: String,
        merchandise: MerchandisingDomain,
        imageBefore: File?,
        imageAfter: File?,
        upload: UploadDomain,
    ): Flow<Resource<String>>

    fun deleteMerchandise(
        token: String,
        id: Long,
    ): Flow<Resource<String>>

    fun uploadSurveyImage(
        token: String,
        surveyResponse: SurveyResponseDomain,
        fileImage: File,
        upload: UploadDomain,
        surveyImage: SurveyImageDomain
    ): Flow<Resource<String>>

    fun deleteSurveyImage(
        token: String,
        id: Long,
        customerCode: String,
    ): Flow<Resource<String>>

    /**
     * imageCode is nullable here, but deleteImage and updateImageSequence require it. label
     * defaults to null, so callers may leave it out.
     */
    fun uploadImage(
        token: String,
        customerCode: String,
        imageCode: String?,
        sequence: Int,
        file: File,
        originalPath: String,
        visitType: String,
        label: String? = null
    ): Flow<Resource<ImagesItem>>

    fun deleteImage(
        token: String,
        customerCode: String,
        imageCode: String,
        uri: String,
        visitType: String
    ): Flow<Resource<String>>

    fun updateImageSequence(
        token: String,
        customerCode: String,
        imageCode: String,
        sequence: Int,
        file: File
    ): Flow<Resource<ImagesItem>>

    /**
     * Visit and customer are both nullable. oldUuid defaults to null, so callers may leave it out.
     */
    suspend fun updateVisitCustomer(
        token: String,
        visit: Visit?,
        customer: Customer?,
        oldUuid: String? = null
    ): Flow<Resource<String>>

    suspend fun insertWaitingUpload(visit: Visit?, customer: Customer?)

    suspend fun updateDataStateToUploading(uuid: String, visit: Visit?, customer: Customer?)

    suspend fun updateUploadData(
        visit: Visit?,
        customer: Customer?,
        isSuccess: Boolean
    )

    suspend fun updateFailedUpload()

    suspend fun deleteUploadedSynchronizedItemByDate(date: String)
}
