/*
 * Implements ChannelUseCase by forwarding each call to the injected IChannelRepository unchanged.
 * Two getAllChannel overloads exist, and Kotlin picks between them by argument count.
 */
package com.torritia.mbi.domain.usecase.channel

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.domain.repository.IChannelRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ChannelInteractor @Inject constructor(
    private val channelRepository: IChannelRepository
):ChannelUseCase {
    override suspend fun getAllChannel(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<ChannelDomain>>> = channelRepository.getAllChannel(token,isForceRefresh)
    /**
     * With no arguments, this overload is chosen instead of the token version, even though that
     * version has a default refresh flag.
     */
    override suspend fun getAllChannel(): Flow<Resource<List<ChannelDomain>>> = channelRepository.getAllChannel()

    override suspend fun getChannelById(channelId: Long): Flow<Resource<ChannelDomain>> = channelRepository.getChannelById(channelId)
}
