/*
 * Re-queues an employee's failed uploads in the background, using the session token and employee
 * id from the app's preference store. The employee's stored upload items are loaded, and failed
 * ones whose visit status is not CURRENT_VISITED are turned into UploadDomain objects. Each is
 * recorded through insertWaitingUpload and then passed to UploadVisitCustomerWorker as its own
 * one-time request. All requests join one uniquely named chain, so they run one after another in
 * the order they were enqueued. Every return path reports success, whatever happens to the
 * uploads.
 */
package com.torritia.mbi.service.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.domain.model.RetryUploadDomain
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.usecase.upload.UploadUseCase
import com.torritia.mbi.extension.datastore
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.firstOrNull

@HiltWorker
class UploadPeriodicVisitCustomerWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted params: WorkerParameters,
    private val uploadUseCase: UploadUseCase,
) : CoroutineWorker(ctx, params) {

    private val workManager: WorkManager = WorkManager.getInstance(ctx)
    override suspend fun doWork(): Result {
        val dataStore = applicationContext.datastore
        // Only the first snapshot of preferences is read; if none is emitted, the worker succeeds
        // without doing anything.
        dataStore.data.firstOrNull()?.let { dataPref ->
            val token = dataPref[DataStoreUtils.TOKEN].orEmpty()
            // A missing employee id becomes 0L, which getUploadData treats as nothing to upload.
            val employeeId = dataPref[DataStoreUtils.EMPLOYEE_ID]?.toLong() ?: 0L
            return getUploadData(employeeId, token)
        }
        return Result.success()
    }

    private suspend fun getUploadData(employeeId: Long, token: String): Result {
        // Returns before any query when the id is 0, so a missing id never reaches the use case.
        if(employeeId == 0L){
            return Result.success()
        }

        // Loading, Error and NoInternet emissions are ignored; enqueuing happens once for each
        // Success emission that carries a non-empty list.
        uploadUseCase.getUploadItems(employeeId).collect { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.let { data ->
                        if (data.isNotEmpty()) {
                            // Retry only failed uploads whose visit is not the one currently in progress
                            val listToBeUploaded = data.filter { it.itemStatus == "failed"
                                && it.visit?.status != "CURRENT_VISITED"
                            }
                            uploadItemInBackground(token, listToBeUploaded)
                        }
                    }
                }
                is Resource.Loading -> {}
                is Resource.Error<*> -> {}
                is Resource.NoInternet -> {}
            }
        }
        return Result.success()
    }

    private suspend fun uploadItemInBackground(
        token: String,
        listToBeUploaded: List<RetryUploadDomain>,
    ): Result {
        val listDataUpload = listToBeUploaded.map { uploadData ->
            UploadDomain(
                visit = uploadData.visit,
                images = uploadData.images,
                imagesDelete = uploadData.imagesDelete,
                customer = uploadData.customer,
                merchandising = uploadData.merchandising,
                deletedMerchandising = uploadData.deletedMerchandising,
                deleteSurveyImage = uploadData.deleteSurveyImage
            )
        }

        // For each item, the waiting record is written before its request is enqueued.
        for (visitUpload in listDataUpload) {
            insertWaitingUpload(visitUpload)
            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(UploadVisitCustomerWorker::class.java)
                .addTag("WORKER_TAG")
                .setInputData(
                    createInputData(
                        token = token,
                        visitUpload = visitUpload
                    )
                )
                .build()
            // APPEND_OR_REPLACE adds the request to the end of the existing upload_worker_name
            // chain; if that chain has failed or been cancelled, a new chain replaces it.
            workManager.beginUniqueWork(
                "upload_worker_name",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                oneTimeWorkRequest
            ).enqueue()
        }
        return Result.success()
    }

    private fun createInputData(token: String, visitUpload: UploadDomain): Data {
        // The customer is stored as a JSON string because WorkManager Data holds only primitive
        // values and strings.
        val customerUpload = GsonUtils.getGsonParser().toJson(visitUpload.customer)
        return Data.Builder().apply {
            // A null visit or visitId puts a null value under visit_id.
            putString("visit_id", visitUpload.visit?.visitId?.toString())
            putString("customer_upload", customerUpload)
            putString("token", token)
        }.build()
    }

    suspend fun insertWaitingUpload(visitUpload: UploadDomain) {
        uploadUseCase.insertWaitingUpload(
            visit = visitUpload.visit,
            customer = visitUpload.customer
        )
    }
}
