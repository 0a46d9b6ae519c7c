/*
 * Declares broadcast reads: active broadcasts for a date, a limited variant, a single broadcast by
 * id, and a fetch that needs a token.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.BroadcastDomain
import kotlinx.coroutines.flow.Flow

interface IBroadcastRepository {

    suspend fun getActiveBroadcast(date: String): Flow<Resource<List<BroadcastDomain>>>

    suspend fun getActiveBroadcastLimit(date: String): Flow<Resource<List<BroadcastDomain>>>

    suspend fun getBroadcastById(id: Long): Flow<Resource<BroadcastDomain>>

    /**
     * Only this method takes a token and isForceRefresh, which defaults to false.
     */
    suspend fun getBroadcastListFromRemote(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<BroadcastDomain>>>

}
