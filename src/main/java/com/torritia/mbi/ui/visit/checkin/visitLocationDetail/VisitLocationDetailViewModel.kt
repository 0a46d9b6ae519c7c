/*
 * Fetches distance values and a visit record through the injected use cases and republishes each
 * result to observers as LiveData. Each request launches a coroutine in viewModelScope that
 * collects the use case flow and sends every Resource into a buffered channel. The channel is read
 * as a flow and converted to LiveData.
 */
package com.torritia.mbi.ui.visit.checkin.visitLocationDetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.usecase.customer.CustomerUseCase
import com.torritia.mbi.domain.usecase.visit.VisitUseCase
import com.torritia.mbi.extension.toString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.catch

@HiltViewModel
class VisitLocationDetailViewModel @Inject constructor(
    private val customerUseCase: CustomerUseCase,
    private val visitUseCase: VisitUseCase
) : ViewModel() {

    private val distanceFlow = Channel<Resource<List<Double>>>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each sent result to a single collector, so a result is consumed once
     * rather than replayed.
     */
    val listDistance: LiveData<Resource<List<Double>>> = distanceFlow.receiveAsFlow().asLiveData()

    private val visitFlow = Channel<Resource<Visit>>(Channel.BUFFERED)
    val visitItem: LiveData<Resource<Visit>> = visitFlow.receiveAsFlow().asLiveData()

    fun getDistances(url: String){
        viewModelScope.launch {
            customerUseCase.getDistance(url)
                .catch { e ->
                    emit(Resource.Error(e.toString()))
                }
                .collect { result ->
                    distanceFlow.send(result)
                }
        }
    }

    /**
     * The date is formatted once, when the ViewModel is created, and is the date passed to every
     * getVisitById call unless it is reassigned.
     */
    var date =
        DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")

    fun getVisitById(visitId: Long){
        viewModelScope.launch {
            visitUseCase.getVisitById(visitId, date).collect{
                visitFlow.send(it)
            }
        }
    }

}
