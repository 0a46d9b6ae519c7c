/*
 * Wraps BroadcastDao for cached broadcasts. It provides a list insert, a full delete, and flows
 * for all broadcasts, for those active on a given date, for a limited active list, and for one
 * broadcast by id.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.BroadcastEntity
import com.torritia.mbi.data.source.local.room.BroadcastDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

@Singleton
class LocalBroadcastDataSource @Inject constructor(
    private val broadcastDao: BroadcastDao
) {
    fun insert(items:List<BroadcastEntity>){
        broadcastDao.insert(items)
    }

    fun getAllBroadcast():Flow<List<BroadcastEntity>>{
        return broadcastDao.getAllBroadcast()
    }

    /**
     * The date string is passed to the DAO unchanged, so its format must match what the DAO query
     * compares against.
     */
    fun getActiveBroadcast(date: String): Flow<List<BroadcastEntity>>{
        return broadcastDao.getActiveBroadcast(date)
    }

    fun getActiveBroadcastLimit(date: String): Flow<List<BroadcastEntity>>{
        return broadcastDao.getActiveBroadcastLimit(date)
    }

    /**
     * Null emissions are dropped, so an id with no row produces no emission rather than null.
     */
    fun getBroadcastById(id: Long): Flow<BroadcastEntity>{
        return broadcastDao.getBroadcastById(id).filterNotNull()
    }

    fun deleteAllBroadcast(){
        broadcastDao.deleteAllBroadcast()
    }

}
