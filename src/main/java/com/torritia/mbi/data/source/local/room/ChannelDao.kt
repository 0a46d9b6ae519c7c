/*
 * Stores channel rows in Room. It offers a suspending upsert of one channel, Flows of all channels
 * or of one by channel_id (null when absent), and a delete that clears the table.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torritia.mbi.data.source.local.entitiy.ChannelEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChannelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(channel: ChannelEntity)

    @Query("SELECT * FROM channels")
    fun getAllChannel(): Flow<List<ChannelEntity>>

    @Query("SELECT * FROM channels WHERE channel_id =:channelId")
    fun getChannelById(channelId: Long): Flow<ChannelEntity?>

    @Query("DELETE FROM channels")
    fun deleteChannel()

}
