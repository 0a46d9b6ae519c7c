/*
 * Exposes one merchandising record as LiveData and forwards before and after updates straight to
 * the use case. The load job copies each value from the use case flow into a buffered channel, and
 * the LiveData reads from that channel.
 */
package com.torritia.mbi.ui.merchandising.detailMerchandising

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.usecase.merchandising.MerchandisingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DetailMerchandisingViewModel @Inject constructor(
    private val merchandisingUseCase: MerchandisingUseCase
): ViewModel() {
    /**
     * The buffer holds results sent while no observer is collecting, so they are not lost.
     */
    private val _merchandisingFlow = Channel<Resource<MerchandisingDomain>>(Channel.BUFFERED)
    /**
     * Values are taken from the channel as they are received, so each result reaches only one
     * collector.
     */
    val merchandising: LiveData<Resource<MerchandisingDomain>> = _merchandisingFlow.receiveAsFlow().asLiveData()

    /**
     * Each call starts another collection. It returns the Job so that callers can wait for it.
     */
    suspend fun getMerchandisingById(id: Long): Job = viewModelScope.launch (Dispatchers.IO) {
        merchandisingUseCase.getMerchandisingById(id).collect { _merchandisingFlow.send(it) }
    }

    suspend fun updateBefore(imageUri: String, description: String, timestamp: String, id: Long) {
        merchandisingUseCase.updateBefore(imageUri, description, timestamp, id)
    }

    suspend fun updateAfter(imageUri: String, description: String, timestamp: String, id: Long) {
        merchandisingUseCase.updateAfter(imageUri, description, timestamp, id)
    }
}
