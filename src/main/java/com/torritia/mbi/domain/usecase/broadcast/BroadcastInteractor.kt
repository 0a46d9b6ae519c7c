/*
 * Implements BroadcastUseCase by forwarding every call unchanged to the injected
 * IBroadcastRepository and returning its Flow. No state is held here, so the repository decides
 * what is loaded, from where, and how Resource reports it.
 */
package com.torritia.mbi.domain.usecase.broadcast

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.BroadcastDomain
import com.torritia.mbi.domain.repository.IBroadcastRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class BroadcastInteractor @Inject constructor(
    private val broadcastRepository: IBroadcastRepository
):BroadcastUseCase {
    override suspend fun getBroadcastListFromRemote(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<BroadcastDomain>>> =
        broadcastRepository.getBroadcastListFromRemote(token,isForceRefresh)

    /**
     * The date string is passed through without parsing, so its format must be one the repository
     * accepts.
     */
    override suspend fun getActiveBroadcast(date: String): Flow<Resource<List<BroadcastDomain>>> =
        broadcastRepository.getActiveBroadcast(date)

    /**
     * Has the same signature as getActiveBroadcast and differs only in which repository method it
     * calls.
     */
    override suspend fun getActiveBroadcastLimit(date: String): Flow<Resource<List<BroadcastDomain>>> =broadcastRepository.getActiveBroadcastLimit(date)

    /**
     * The Resource carries a non-null BroadcastDomain.
     */
    override suspend fun getBroadcastById(id: Long): Flow<Resource<BroadcastDomain>> = broadcastRepository.getBroadcastById(id)
}
