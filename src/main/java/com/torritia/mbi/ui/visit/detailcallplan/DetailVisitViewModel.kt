package com.torritia.mbi.ui.visit.detailcallplan

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.domain.model.GeofenceDomain
import com.torritia.mbi.domain.model.History
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.usecase.applicationSettings.ApplicationSetingsUseCase
import com.torritia.mbi.domain.usecase.customer.CustomerUseCase
import com.torritia.mbi.domain.usecase.history.HistoryUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import com.torritia.mbi.extension.toString
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class DetailVisitViewModel @Inject constructor(
    private val customerUseCase: CustomerUseCase,
    internal val visitUseCase: VisitUseCase,
    internal val historyUseCase: HistoryUseCase,
    private val applicationSettingsUseCase: ApplicationSetingsUseCase,
) : ViewModel() {
    private val distanceFlow = Channel<Resource<List<Double>>>(Channel.BUFFERED)
    val listDistance: LiveData<Resource<List<Double>>> = distanceFlow.receiveAsFlow().asLiveData()

    private val visitFlow = Channel<Resource<Visit>>(Channel.BUFFERED)
    val listVisit: LiveData<Resource<Visit>> = visitFlow.receiveAsFlow().asLiveData()

    var visitDate = DateUtils.getCurrentDateTime()
        .withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")

    suspend fun getGeofence(token: String): Flow<Resource<GeofenceDomain>> =
        applicationSettingsUseCase.getGeofence(token)

    fun getDistances(url: String) {
        viewModelScope.launch {
            customerUseCase.getDistance(url).catch { emit(Resource.Error(it.toString())) }
                .collect { distanceFlow.send(it) }
        }
    }

    fun getVisitById(visitId: Long, state: String) {
        viewModelScope.launch {
            // "Esok Hari" is the tomorrow tab; its visits are looked up for the next day
            val date = when (state){
                "Esok Hari" ->{
                    DateUtils.getCurrentDateTime()
                        .withZoneSameInstant(ZoneId.systemDefault()).plusDays(1).toString("yyyy-MM-dd")
                }else ->{
                    visitDate
                }
            }
            visitUseCase.getVisitById(visitId, date).collect { visitFlow.send(it) }
        }
    }

    fun insertHistory(visit: Visit, currentLocation: Location?, radiusInMeter: Long = 0L): Job =
        viewModelScope.launch(Dispatchers.IO) {
            val history = History(
                null,
                visit.visitId,
                DateUtils.getCurrentDateTimeAsString(),
                null,
                customerLatitude = visit.customer.latitude,
                customerLongitude = visit.customer.longitude,
                checkInLatitude = currentLocation?.latitude,
                checkInLongitude = currentLocation?.longitude,
                radiusToleranceInMeters = radiusInMeter,
                okCheckInRadius = visit.okCheckInRadius
            )
            historyUseCase.insert(history, visit)
        }

    suspend fun addVisit(visit: Visit): Flow<Long> = visitUseCase.addVisit(visit)

    /**
     * Stores the extra-call visit built by the customer list; the flow emits the id the store gave it.
     */
    suspend fun insertExtraCallVisit(visit: Visit): Flow<Long> = addVisit(visit)
}
