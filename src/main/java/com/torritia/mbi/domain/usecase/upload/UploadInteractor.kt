/*
 * Implements the upload use case by forwarding each call unchanged to one of two injected
 * repositories. Reads of retry upload items go to IRetryUploadRepository. Everything else goes to
 * IUploadRepository: sending visits, images, merchandising and survey images, deleting them, and
 * inserting, updating and clearing upload records. No state is held here and no call is reordered,
 * so any sequence the upload records need must be kept by the caller.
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
import com.torritia.mbi.domain.repository.IRetryUploadRepository
import com.torritia.mbi.domain.repository.IUploadRepository
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class UploadInteractor @Inject constructor(
    private val uploadRepository: IUploadRepository,
    private val retryUploadRepository: IRetryUploadRepository
) : UploadUseCase {
    /**
     * Forwards to the repository's updateVisitCustomer. When oldUuid is omitted it takes the
     * interface default of null, because an override always uses the default values of the
     * function it overrides.
     */
    override suspend fun uploadVisitCustomer(
        token: String,
        visit: Visit?,
        customer: Customer?,
        oldUuid: String?
    ): Flow<Resource<String>> =
        uploadRepository.updateVisitCustomer(token, visit, customer, oldUuid)

    override suspend fun insertWaitingUpload(visit: Visit?, customer: Customer?) =
        uploadRepository.insertWaitingUpload(visit, customer)

    override suspend fun updateUploadData(
        visit: Visit?,
        customer: Customer?,
        isSuccess: Boolean
    ) = uploadRepository.updateUploadData(visit, customer, isSuccess)

    /**
     * label takes its null default from the interface, and imageCode may be null, while
     * customerCode, file, originalPath and visitType are required.
     */
    override suspend fun uploadImage(
        token: String,
        customerCode: String,
        imageCode: String?,
        sequence: Int,
        file: File,
        originalPath: String,
        visitType: String,
        label: String?
    ): Flow<Resource<ImagesItem>> =
        uploadRepository.uploadImage(token, customerCode, imageCode, sequence, file, originalPath, visitType, label)

    override suspend fun updateImageSequence(
        token: String,
        customerCode: String,
        imageCode: String,
        sequence: Int,
        file: File
    ): Flow<Resource<ImagesItem>> = uploadRepository.updateImageSequence(
        token,
        customerCode,
        imageCode,
        sequence,
        file
    )

    override suspend fun deleteImage(
        token: String,
        customerCode: String,
        imageCode: String,
        uri: String,
        visitType: String
    ): Flow<Resource<String>> =
        uploadRepository.deleteImage(token, customerCode, imageCode, uri, visitType)

    /**
     * Either image file may be null; both files go to uploadMerchandise together with the
     * UploadDomain record, with no check here.
     */
    override suspend fun uploadMerchandising(
        token: String,
        merchandising: MerchandisingDomain,
        imageBefore: File?,
        imageAfter: File?,
        upload: UploadDomain
    ): Flow<Resource<String>> = uploadRepository.uploadMerchandise(
        token,
        merchandising,
        imageBefore,
        imageAfter,
        upload
    )

    override suspend fun deleteMerchandise(token: String, id: Long): Flow<Resource<String>> =
        uploadRepository.deleteMerchandise(token, id)

    override suspend fun uploadSurveyImage(
        token: String,
        surveyResponse: SurveyResponseDomain,
        fileImage: File,
        upload: UploadDomain,
        surveyImage: SurveyImageDomain
    ): Flow<Resource<String>> =
        uploadRepository.uploadSurveyImage(token, surveyResponse, fileImage, upload, surveyImage)

    override suspend fun deleteSurveyImage(
        token: String,
        id: Long,
        customerCode: String
    ): Flow<Resource<String>> = uploadRepository.deleteSurveyImage(token, id, customerCode)

    /**
     * Reads from the retry repository's getUploadItem, keyed only by employee.
     */
    override suspend fun getUploadItems(employeeId: Long): Flow<Resource<List<RetryUploadDomain>>> =
        retryUploadRepository.getUploadItem(employeeId)

    /**
     * A null visitId is passed through, and the emitted UploadDomain may itself be null, so
     * callers must handle a null record inside the Resource.
     */
    override suspend fun getUploadItemByVisitCustomerId(
        visitId: Long?,
        customerCode: String,
        employeeId: Long,
        date: String
    ): Flow<Resource<UploadDomain?>> =
        retryUploadRepository.getUploadItemByVisitCustomerId(visitId, customerCode, employeeId, date)

    /**
     * Takes no arguments, so uploadRepository alone decides which records count as failed.
     */
    override suspend fun updateFailedUpload() = uploadRepository.updateFailedUpload()

    override suspend fun deleteUploadedSynchronizedItemByDate(date: String) =
        uploadRepository.deleteUploadedSynchronizedItemByDate(date)
}
