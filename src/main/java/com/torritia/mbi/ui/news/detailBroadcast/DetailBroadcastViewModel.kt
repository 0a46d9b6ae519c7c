/*
 * Hilt-injected view model that hands a broadcast id to BroadcastUseCase and returns its flow of
 * Resource states unchanged. It keeps no state of its own.
 */
package com.torritia.mbi.ui.news.detailBroadcast

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.BroadcastDomain
import com.torritia.mbi.domain.usecase.broadcast.BroadcastUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class DetailBroadcastViewModel @Inject constructor(
    private val broadcastUseCase: BroadcastUseCase
) : ViewModel() {

    suspend fun getBroadcastById(id: Long): Flow<Resource<BroadcastDomain>> =
        broadcastUseCase.getBroadcastById(id)
}
