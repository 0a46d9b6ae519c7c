/*
 * Backs the check-in screen. It loads a visit and its history for one date from use cases and
 * feeds every emitted Resource into buffered channels, which the screen observes as LiveData.
 * Suspend helpers return survey counts, customer-field validity, a visit with its deleted images
 * and a sales failed reason straight to the caller. Writes to history, the visit and the
 * waiting-upload queue run as fire-and-forget coroutines. Uploads go through WorkManager, with the
 * token, visit id and customer JSON passed as worker input.
 */
package com.torritia.mbi.ui.visit.checkin

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.domain.model.History
import com.torritia.mbi.domain.model.SalesFailedReasonDomain
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.model.survey.SurveyCountDomain
import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase
import com.torritia.mbi.domain.usecase.history.HistoryUseCase
import com.torritia.mbi.domain.usecase.salesFailedReason.SalesFailedReasonUseCase
import com.torritia.mbi.domain.usecase.survey.SurveyUseCase
import com.torritia.mbi.domain.usecase.upload.UploadUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import com.torritia.mbi.extension.toString
import com.torritia.mbi.service.worker.UploadVisitCustomerWorker

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.time.ZoneOffset

import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CheckInViewModel @Inject constructor(
    private val uploadUseCase: UploadUseCase,
    private val historyUseCase: HistoryUseCase,
    private val visitUseCase: VisitUseCase,
    private val salesFailedReasonUseCase: SalesFailedReasonUseCase,
    private val surveyUseCase: SurveyUseCase,
    private val applicationSettingUseCase: ApplicationSetingsUseCase,
    @ApplicationContext context: Context,
): ViewModel() {
    /**
     * receiveAsFlow hands each value to a single collector, so history results are consumed once
     * and not replayed to a new observer.
     */
    private val historyFlow: Channel<Resource<List<History>>> = Channel(Channel.BUFFERED)
    val history = historyFlow.receiveAsFlow().asLiveData()

    private val visitFlow: Channel<Resource<Visit>> = Channel(Channel.BUFFERED)
    val visitItem = visitFlow.receiveAsFlow().asLiveData()

    private val workManager: WorkManager = WorkManager.getInstance(context)
    var surveyCount: SurveyCountDomain? = null
    var isCustomerValid = true
    /**
     * Computed once, at construction, in the system default zone. The getters read it at call
     * time, so reassigning it changes later history and visit queries.
     */
    var date = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneOffset.systemDefault()).toString("yyyy-MM-dd")

    /**
     * Each call starts another collector, so calling it twice makes two collectors send into the
     * same channel.
     */
    fun getHistoryByDate(visitId: Long) = viewModelScope.launch {
        historyUseCase.getHistoryByDate(visitId, date).collect {
            historyFlow.send(it)
        }
    }

    fun getVisitById(visitId: Long) = viewModelScope.launch(Dispatchers.IO) {
        visitUseCase.getVisitById(visitId, date).collect {
            visitFlow.send(it)
        }
    }

    suspend fun getVisitByIdWithDeletedImage(visitId: Long) =
        visitUseCase.getVisitByIdWithDeletedImage(visitId, date)

    /**
     * The date parameter shadows the date property, so the caller chooses the survey date.
     */
    suspend fun getSurveyCount(
        date: String,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        visitId: Long,
        customerId: Long
    ) = surveyUseCase.getSurveyCount(date, warehouseId, channelId, categoryId, visitId, customerId)

    suspend fun checkCustomerDataValid(customerField: HashMap<String, Boolean>) = applicationSettingUseCase.checkCustomerDataValid(customerField)

    fun updateHistory(history: History) = viewModelScope.launch(Dispatchers.IO) {
        historyUseCase.update(history)
    }

    /**
     * Only the end time is passed, so the use case decides which history record it applies to.
     */
    fun updateHistoryEndVisitTime(endTime: String) = viewModelScope.launch(Dispatchers.IO) {
        historyUseCase.updateEndVisitTime(endTime)
    }

    fun updateVisit(visit: Visit) = viewModelScope.launch {
        visitUseCase.updateVisit(visit)
    }

    /**
     * The customer comes from visitUpload.visit, not from visitUpload.customer, and either may be
     * null.
     */
    fun insertWaitingUpload(visitUpload: UploadDomain) = viewModelScope.launch {
        uploadUseCase.insertWaitingUpload(
            visitUpload.visit,
            visitUpload.visit?.customer
        )
    }

    /**
     * The filter reassigns images on the caller's object, so the caller also sees the trimmed list
     * afterwards.
     */
    fun uploadVisitInBackground(token: String, visitUpload: UploadDomain) {
        // Skip images whose upload is already in progress
        visitUpload.images = visitUpload.images.filter { it.statusUpload != "uploading" }
        val uploadVisitWorker = OneTimeWorkRequestBuilder<UploadVisitCustomerWorker>()
            .addTag("WORKER_TAG")
            .setInputData(createInputData(token, visitUpload))
            .build()

        val workName = "upload_worker_name"
        // With APPEND_OR_REPLACE, a request joins the end of any pending chain under this name, so
        // uploads run one after another. If that chain has failed or been cancelled, a new chain
        // replaces it.
        workManager.beginUniqueWork(workName, ExistingWorkPolicy.APPEND_OR_REPLACE, uploadVisitWorker)
            .enqueue()
    }

    private fun createInputData(
        token: String,
        visitUpload: UploadDomain,
    ): Data {
        // Serializes visitUpload.customer, the field that insertWaitingUpload does not use.
        val customerVisit = GsonUtils.getGsonParser().toJson(visitUpload.customer)
        val builder = Data.Builder()
        // If visit or visitId is null, the key is stored with a null value.
        builder.putString("visit_id", visitUpload.visit?.visitId?.toString())
        builder.putString("customer_upload", customerVisit)
        builder.putString("token", token)

        // Data is limited to 10240 bytes, so a very large customer JSON makes build throw.
        return builder.build()
    }

    suspend fun getSalesFailedReasonById(id: Long) = salesFailedReasonUseCase.getSalesFailedReasonById(id)

}
