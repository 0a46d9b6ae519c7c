/*
 * Loads the upload queue and schedules visit uploads as background work. For each visit it first
 * asks UploadUseCase to record a waiting upload, then enqueues an UploadVisitCustomerWorker under
 * one unique work name. The input data carries the visit id, the customer serialised to JSON and
 * the token.
 */
package com.torritia.mbi.ui.dashboard.upload

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.domain.model.RetryUploadDomain
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.usecase.upload.UploadUseCase
import com.torritia.mbi.service.worker.UploadVisitCustomerWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class UploadViewModel @Inject constructor(
    private val uploadUseCase: UploadUseCase,
    @ApplicationContext context: Context
) : ViewModel() {
    /**
     * Obtained from the application context, so it does not hold on to any activity.
     */
    private val workManager = WorkManager.getInstance(context)

    suspend fun getUploadItems(employeeId: Long): Flow<Resource<List<RetryUploadDomain>>> =
        uploadUseCase.getUploadItems(employeeId)

    /**
     * Each visit gets its own request, enqueued in list order. An empty list enqueues nothing.
     */
    fun uploadVisitInBackground(token: String, visitUploads: List<UploadDomain>) {
        for (visitUpload in visitUploads) {
            insertWaitingUpload(visitUpload)

            val uploadWorkRequest = OneTimeWorkRequestBuilder<UploadVisitCustomerWorker>()
                .addTag("WORKER_TAG")
                .setInputData(createInputData(token, visitUpload))
                .build()

            // APPEND_OR_REPLACE chains each request after the existing work of this name, so
            // uploads run one at a time. A chain that has already failed or been cancelled is
            // replaced instead.
            workManager.beginUniqueWork(
                "upload_worker_name",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                uploadWorkRequest
            ).enqueue()
        }
    }

    private fun createInputData(
        token: String,
        visitUpload: UploadDomain
    ): Data {
        val customerUploadString = GsonUtils.getGsonParser().toJson(visitUpload.customer)

        val builder = Data.Builder()
        // "visit_id" is stored as null when the visit or its visitId is null.
        builder.putString("visit_id", visitUpload.visit?.visitId?.toString())
        builder.putString("customer_upload", customerUploadString)
        builder.putString("token", token)
        return builder.build()
    }

    /**
     * Launches in viewModelScope and returns at once, so uploadVisitInBackground does not wait for
     * the insert before enqueuing the work.
     */
    fun insertWaitingUpload(visitUpload: UploadDomain) {
        viewModelScope.launch {
            uploadUseCase.insertWaitingUpload(visitUpload.visit, visitUpload.customer)
        }
    }
}
