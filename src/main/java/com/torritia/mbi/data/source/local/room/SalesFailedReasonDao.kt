/*
 * Caches the reasons a sale can fail. The insert replaces rows with matching primary keys, so
 * reloading the same list updates rows instead of failing.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torritia.mbi.data.source.local.entitiy.SalesFailedReasonEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SalesFailedReasonDao{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<SalesFailedReasonEntity>)
    /**
     * "where 1" matches every row, so this streams the full table.
     */
    @Query("select * from sales_failed_reason where 1")
    fun getAllSalesFailedReason():Flow<List<SalesFailedReasonEntity>>
    @Query("select * from sales_failed_reason where id = :id")
    fun getSalesFailedReasonById(id: Long):Flow<SalesFailedReasonEntity>
    @Query("delete from sales_failed_reason where 1")
    fun deleteAllSalesFailedReason()
}
