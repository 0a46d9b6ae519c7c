/*
 * Declares the channel operations, each returning a Flow of Resource, with getAllChannel
 * overloaded with and without a token.
 */
package com.torritia.mbi.domain.usecase.channel

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ChannelDomain
import kotlinx.coroutines.flow.Flow

interface ChannelUseCase {
    suspend fun getAllChannel(token: String,isForceRefresh: Boolean=false):Flow<Resource<List<ChannelDomain>>>
    /**
     * A call with no arguments resolves to this overload.
     */
    suspend fun getAllChannel():Flow<Resource<List<ChannelDomain>>>
    suspend fun getChannelById(channelId:Long):Flow<Resource<ChannelDomain>>

}
