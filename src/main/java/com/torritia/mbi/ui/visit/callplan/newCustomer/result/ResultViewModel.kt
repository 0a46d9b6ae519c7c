/*
 * Bridges the result screen of a new-customer visit to the visit, history, upload and settings use
 * cases, and queues the background upload. Database writes run in viewModelScope, so they are
 * cancelled when the ViewModel is cleared. The upload goes to WorkManager and can outlive the
 * screen. Its request carries only the token, the visit id and the customer as JSON, so the worker
 * must rebuild the rest itself.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer.result

import android.content.Context
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.domain.model.GeofenceDomain
import com.torritia.mbi.domain.model.History
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase
import com.torritia.mbi.domain.usecase.history.HistoryUseCase
import com.torritia.mbi.domain.usecase.upload.UploadUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import com.torritia.mbi.service.worker.UploadVisitCustomerWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ResultViewModel @Inject constructor(
    private val visitUseCase: VisitUseCase,
    internal val historyUseCase: HistoryUseCase,
    private val uploadUseCase: UploadUseCase,
    private val applicationSettingsUseCase: ApplicationSetingsUseCase,
    @ApplicationContext context: Context,
) : ViewModel() {

    /**
     * Built from the application context, so the queued work does not depend on this ViewModel or
     * its Activity.
     */
    private val workManager = WorkManager.getInstance(context)

    suspend fun addVisit(visit: Visit): Flow<Long> = visitUseCase.addVisit(visit)

    suspend fun getGeofence(token: String): Flow<Resource<GeofenceDomain>> =
        applicationSettingsUseCase.getGeofence(token)

    /**
     * Fire-and-forget: callers get no completion signal, so a read right after this call may still
     * see the old visit.
     */
    fun updateVisit(visit: Visit) {
        viewModelScope.launch {
            visitUseCase.updateVisit(visit)
        }
    }

    /**
     * Runs on the IO dispatcher and returns the Job, so callers can join it. If currentLocation is
     * null, the device coordinates are stored as null, while the customer coordinates always come
     * from the visit.
     */
    fun insertHistory(visit: Visit, currentLocation: Location?, radiusInMeter: Long = 0) = viewModelScope.launch(Dispatchers.IO) {
        val history = History(
            null,
            visit.visitId,
            DateUtils.getCurrentDateTimeAsString(),
            null,
            visit.customer.latitude,
            visit.customer.longitude,
            currentLocation?.latitude,
            currentLocation?.longitude,
            radiusInMeter,
            visit.okCheckInRadius
        )
        historyUseCase.insert(history, visit)
    }

    fun insertWaitingUpload(visitUpload: UploadDomain) {
        viewModelScope.launch {
            // The customer is read from visit.customer rather than visitUpload.customer, so it is
            // null whenever visit is null.
            uploadUseCase.insertWaitingUpload(visitUpload.visit, visitUpload.visit?.customer)
        }
    }

    fun uploadVisitInBackground(token: String, visitUpload: UploadDomain) {
        val uploadWorker = OneTimeWorkRequestBuilder<UploadVisitCustomerWorker>()
            .addTag("WORKER_TAG")
            .setInputData(createInputData(token, visitUpload))
            .build()
        // Under APPEND_OR_REPLACE, a new upload queues behind one still pending under this name.
        // If that earlier chain failed or was cancelled, it is replaced instead.
        workManager.beginUniqueWork(
            "upload_new_worker_name",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            uploadWorker
        ).enqueue()
    }

    private fun createInputData(token: String, visitUpload: UploadDomain): Data {
        // Data holds only primitive values and strings, so the customer travels as a Gson JSON
        // string. The visit id becomes null when the visit or its id is null.
        val customerJson = GsonUtils.getGsonParser().toJson(visitUpload.customer)
        return Data.Builder()
            .putString("visit_id", visitUpload.visit?.visitId?.toString())
            .putString("customer_upload", customerJson)
            .putString("token", token)
            .build()
    }
}
