/*
 * Declares the broadcast operations, each a suspend function that returns a Flow, with a single
 * token-based call that can force a refresh.
 */
package com.torritia.mbi.domain.usecase.broadcast

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.BroadcastDomain
import kotlinx.coroutines.flow.Flow

interface BroadcastUseCase {
    /**
     * isForceRefresh defaults to false for implementations and callers alike.
     */
    suspend fun getBroadcastListFromRemote(token:String, isForceRefresh:Boolean=false):Flow<Resource<List<BroadcastDomain>>>
    suspend fun getActiveBroadcast(date:String):Flow<Resource<List<BroadcastDomain>>>
    suspend fun getActiveBroadcastLimit(date:String):Flow<Resource<List<BroadcastDomain>>>
    suspend fun getBroadcastById(id:Long):Flow<Resource<BroadcastDomain>>

}
