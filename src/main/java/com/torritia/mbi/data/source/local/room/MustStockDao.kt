/*
 * Keeps must-stock rows. getMustStockByDate returns the rows of one channel whose start_date to
 * end_date range includes the given date, inclusive on both ends, and re-emits on table changes.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.torritia.mbi.data.source.local.entitiy.MustStockEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MustStockDao {

    @Query("select * from must_stock where start_date <= :date AND end_date >= :date AND channel_id = :channelId")
    fun getMustStockByDate(date: String,channelId: Long): Flow<List<MustStockEntity>>
    @Insert
    suspend fun insert(items: List<MustStockEntity>)

    @Query("delete from must_stock where 1")
    fun deleteAllMustStock()
}
