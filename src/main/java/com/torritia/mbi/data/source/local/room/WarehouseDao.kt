/*
 * Caches the warehouse list. insertWarehouse replaces rows with the same key, getAllWarehouse
 * streams the whole table on each change, and deleteAllWarehouse empties it.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torritia.mbi.data.source.local.entitiy.WarehouseEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WarehouseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWarehouse(items: List<WarehouseEntity>)

    @Query("SELECT * FROM warehouse")
    fun getAllWarehouse(): Flow<List<WarehouseEntity>>

    @Query("DELETE FROM warehouse")
    fun deleteAllWarehouse()
}
