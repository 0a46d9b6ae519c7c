/*
 * Stores must-stock items and serves them per date and channel through MustStockDao.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.MustStockEntity
import com.torritia.mbi.data.source.local.room.MustStockDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalMustStockDataSource @Inject constructor(
    private val mustStockDao: MustStockDao
) {

    suspend fun insert(items: List<MustStockEntity>) {
        return mustStockDao.insert(items)
    }

    /**
     * date is passed by position and channelId by name; both narrow the DAO query.
     */
    fun getMustStockByDate(date: String, channelId: Long): Flow<List<MustStockEntity>> {
        return mustStockDao.getMustStockByDate(date, channelId = channelId)
    }

    /**
     * Unlike insert, this is not a suspend function, so it runs on the caller's thread.
     */
    fun deleteAllMustStock() {
        return mustStockDao.deleteAllMustStock()
    }


}
