/*
 * Declares channel lookups: one channel by id, plus two getAllChannel overloads. One takes no
 * arguments; the other takes a token and an isForceRefresh flag that defaults to false.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ChannelDomain
import kotlinx.coroutines.flow.Flow

interface IChannelRepository {
    fun getChannelById(channelId: Long): Flow<Resource<ChannelDomain>>
    fun getAllChannel(): Flow<Resource<List<ChannelDomain>>>
    fun getAllChannel(token: String, isForceRefresh: Boolean = false): Flow<Resource<List<ChannelDomain>>>
}
