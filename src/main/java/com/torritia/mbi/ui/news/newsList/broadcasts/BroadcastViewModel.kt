/*
 * Passes the broadcast use case's flow of active broadcasts for a date string straight to the
 * caller, with no caching or changes. BroadcastFragment collects it each time its view is created.
 */
package com.torritia.mbi.ui.news.newsList.broadcasts

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.BroadcastDomain
import com.torritia.mbi.domain.usecase.broadcast.BroadcastUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class BroadcastViewModel @Inject constructor(
    private val broadcastUseCase: BroadcastUseCase,
) : ViewModel() {

    suspend fun getBroadcast(date: String): Flow<Resource<List<BroadcastDomain>>> {
        return broadcastUseCase.getActiveBroadcast(date)
    }
}
