/*
 * Backs the dashboard screen by streaming visit lists from the visit use case into two buffered
 * channels that are exposed as LiveData, and by passing promotion, broadcast, upload-item and user
 * flows straight through from their use cases. Each visit request runs on the IO dispatcher inside
 * viewModelScope and first cancels the previous job of the same kind, so each list has at most one
 * active collector. One WorkManager instance, taken from the application context, schedules two
 * unique periodic workers and reports work tagged "WORKER_TAG". The selected filter starts at item
 * 0 and changes only through setSelectedFilterItem.
 */
package com.torritia.mbi.ui.dashboard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.BroadcastDomain
import com.torritia.mbi.domain.model.RetryUploadDomain
import com.torritia.mbi.domain.model.UserDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.usecase.broadcast.BroadcastUseCase
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase
import com.torritia.mbi.domain.usecase.upload.UploadUseCase
import com.torritia.mbi.domain.usecase.user.UserUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import com.torritia.mbi.service.worker.UploadCleanWorker
import com.torritia.mbi.service.worker.UploadPeriodicVisitCustomerWorker
import com.torritia.mbi.ui.visit.model.SortFilterItem
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val visitUseCase: VisitUseCase,
    private val uploadUseCase: UploadUseCase,
    private val productPromotionUseCase: ProductPromotionUseCase,
    private val userUseCase: UserUseCase,
    private val broadcastUseCase: BroadcastUseCase,
    @ApplicationContext context: Context,
) : ViewModel() {


    var employeeId: Long = 0

    /**
     * Values sent while the LiveData has no active observer wait in this buffer until asLiveData
     * collects again, and each value is delivered once; once the buffer is full, send suspends the
     * producing coroutine.
     */
    private val visitFlow = Channel<Resource<List<Visit>>>(Channel.BUFFERED)
    val listVisit: LiveData<Resource<List<Visit>>> = visitFlow.receiveAsFlow().asLiveData()

    private var visitJob: Job? = null

    var isUploading = false

    private val recentVisitFlow = Channel<Resource<List<Visit>>>(Channel.BUFFERED)
    val listRecentVisit: LiveData<Resource<List<Visit>>> =
        recentVisitFlow.receiveAsFlow().asLiveData()

    private var recentVisitJob: Job? = null

    private val workManager = WorkManager.getInstance(context)
    /**
     * This LiveData updates whenever any work with this tag changes state, and it shrinks when
     * pruneWorkManager clears finished records.
     */
    internal val outputWorkInfos: LiveData<List<WorkInfo>> =
        workManager.getWorkInfosByTagLiveData("WORKER_TAG")

    private val _selectedFilterItem = MutableLiveData<SortFilterItem>()
    val selectedFilterItem: LiveData<SortFilterItem>
        get() = _selectedFilterItem

    init {
        // Setting the default in init gives observers a value before the user has picked any
        // filter.
        _selectedFilterItem.value = SortFilterItem(0, "Hari ini")
    }

    fun setSelectedFilterItem(item: SortFilterItem) {
        _selectedFilterItem.value = item
    }

    /**
     * pruneWork deletes finished work records that WorkManager keeps in its database; unfinished
     * work is not affected.
     */
    fun pruneWorkManager() {
        workManager.pruneWork()
    }

    fun getVisitList(
        token: String,
        employeeId: Long,
        visitDate: String,
        isForceRefresh: Boolean = false
    ) {
        // Every call cancels the previous collection before starting another, so only the
        // latest request keeps sending to listVisit.
        visitJob?.cancel()
        visitJob = viewModelScope.launch(Dispatchers.IO) {
            // The use case flow may emit several Resource states for one request, and each one is
            // forwarded in order.
            visitUseCase.getVisitList(token, employeeId, visitDate, isForceRefresh).collect {
                visitFlow.send(it)
            }
        }
    }

    fun getRecentVisitList(visitDate: String, employeeId: Long) {
        // This uses the same cancel-then-launch pattern as getVisitList, so a new date or employee
        // replaces the earlier stream that feeds listRecentVisit.
        recentVisitJob?.cancel()
        recentVisitJob = viewModelScope.launch(Dispatchers.IO) {
            visitUseCase.getRecentVisitList(visitDate, employeeId).collect {
                recentVisitFlow.send(it)
            }
        }
    }

    /**
     * The flow is returned uncollected, so the caller decides the scope and the lifetime of the
     * collection.
     */
    suspend fun getProductPromotion(date: String): Flow<Resource<List<ProductPromotionDomain>>> {
        return productPromotionUseCase.getActiveProductPromotionLimit(date)
    }

    suspend fun getBroadcast(date: String): Flow<Resource<List<BroadcastDomain>>> {
        return broadcastUseCase.getActiveBroadcastLimit(date)
    }

    suspend fun getUploadItems(employeeId: Long): Flow<Resource<List<RetryUploadDomain>>> {
        return uploadUseCase.getUploadItems(employeeId)
    }

    suspend fun getUser(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<UserDomain>> {
        return userUseCase.getUser(token, isForceRefresh)
    }

    fun startUploadCleanerWorker() {
        val workRequest =
            PeriodicWorkRequestBuilder<UploadCleanWorker>(
                1,
                TimeUnit.HOURS
            )
                .build()
        // With KEEP, an existing unfinished work under this unique name stays in place and the new
        // request is dropped, so calling this repeatedly does not restart the hourly period.
        workManager.enqueueUniquePeriodicWork(
            "clean_upload_worker_name",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
    }

    fun startUploadPeriodicWorker() {
        val workRequest =
            PeriodicWorkRequestBuilder<UploadPeriodicVisitCustomerWorker>(
                15,
                TimeUnit.MINUTES
            )
                .build()

        // KEEP keeps the existing schedule in place when this is called again, for example each
        // time the dashboard opens.
        workManager.enqueueUniquePeriodicWork(
            "upload_periodic_worker_name",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
    }
}
