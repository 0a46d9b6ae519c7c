/*
 * Forwards channel reads and writes to ChannelDao. Insert suspends, while delete is a plain call
 * that runs on the caller's thread.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.ChannelEntity
import com.torritia.mbi.data.source.local.room.ChannelDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

@Singleton
class LocalChannelDataSource @Inject constructor(
    private val channelDao: ChannelDao
) {
    fun getAllChannel(): Flow<List<ChannelEntity>> {
        return channelDao.getAllChannel()
    }

    /**
     * Null emissions from the DAO are dropped, so an unknown channelId yields a flow that emits
     * nothing until the DAO produces a non-null channel.
     */
    fun getChannelById(channelId: Long): Flow<ChannelEntity> {
        return channelDao.getChannelById(channelId).filterNotNull()
    }

    fun delete() {
        channelDao.deleteChannel()
    }

    suspend fun insert(channel: ChannelEntity) {
        channelDao.insert(channel)
    }
}
