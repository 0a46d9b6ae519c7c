/*
 * Stores absent reasons in Room and streams them as a Flow. Insert replaces only rows whose key
 * conflicts, so rows missing from a new list stay until deleteAllAbsentReason runs.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torritia.mbi.data.source.local.entitiy.AbsentReasonEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AbsentReasonDao {

    @Query("DELETE FROM absent_reason")
    fun deleteAllAbsentReason()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<AbsentReasonEntity>)

    @Query("SELECT * FROM absent_reason")
    fun getAllAbsentReason(): Flow<List<AbsentReasonEntity>>
}
