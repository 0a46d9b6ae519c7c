/*
 * Reads broadcasts left-joined with their detail rows into BroadcastEntity, so broadcasts without
 * details still appear. It writes them with replace-on-conflict inserts. The active queries keep
 * rows whose valid_until is at or after the given date, latest expiry first.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torritia.mbi.data.source.local.entitiy.BroadcastEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BroadcastDao {

    /**
     * SQLite compares the passed string with valid_until, so the string must use a format that
     * orders the same way as the stored values.
     */
    @Query("SELECT * FROM broadcasts LEFT JOIN broadcast_details ON broadcasts.id = broadcast_details.parent_id WHERE valid_until >=:date ORDER BY valid_until DESC")
    fun getActiveBroadcast(date: String): Flow<List<BroadcastEntity>>

    /**
     * LIMIT counts joined rows, so a broadcast with several detail rows fills several of the five
     * slots.
     */
    @Query("SELECT * FROM broadcasts LEFT JOIN broadcast_details ON broadcasts.id = broadcast_details.parent_id WHERE valid_until >=:date ORDER BY valid_until DESC LIMIT 5")
    fun getActiveBroadcastLimit(date: String): Flow<List<BroadcastEntity>>

    @Query("SELECT * FROM broadcasts LEFT JOIN broadcast_details ON broadcasts.id = broadcast_details.parent_id ORDER BY valid_until DESC")
    fun getAllBroadcast(): Flow<List<BroadcastEntity>>

    @Query("SELECT * FROM broadcasts LEFT JOIN broadcast_details ON broadcasts.id = broadcast_details.parent_id WHERE id = :id")
    fun getBroadcastById(id: Long): Flow<BroadcastEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<BroadcastEntity>)

    @Query("DELETE FROM broadcasts")
    fun deleteAllBroadcast()
}
