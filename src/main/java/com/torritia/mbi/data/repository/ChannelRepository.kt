/*
 * Serves customer channels as Resource flows built on the local channel table. The forced-refresh
 * getAllChannel runs through NetworkBoundResource: the database side maps channel entities to
 * domain objects, and the network side clears the table and refills it from the response. The
 * other two methods read only the local source on the IO dispatcher and never call the network.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalChannelDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteChannelDataSource
import com.torritia.mbi.data.source.remote.response.Channel
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.domain.repository.IChannelRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Singleton
class ChannelRepository @Inject constructor(
    private val remoteChannelDataSource: RemoteChannelDataSource,
    private val localChannelDataSource: LocalChannelDataSource,
    private val appExecutors: AppExecutors
) : IChannelRepository {

    /**
     * Each call builds a new resource that captures token and isForceRefresh; when isForceRefresh
     * is false no request is made and the token is never used.
     */
    override fun getAllChannel(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<ChannelDomain>>> =
        object : NetworkBoundResource<List<ChannelDomain>, List<Channel>>(appExecutors) {

            override fun loadFromDB(): Flow<List<ChannelDomain>> {
                // This one query serves both the snapshot that asFlow takes with first() and the
                // stream it observes afterwards, so both pass through the same mapping.
                return localChannelDataSource.getAllChannel().map {
                    DataMapper.mapChannelEntitiesToChannelDomains(it)
                }
            }

            // Only a forced refresh goes to the network; the cached channels are not checked.
            override fun shouldFetch(data: List<ChannelDomain>?): Boolean = isForceRefresh

            // The remote source wraps the reply in ApiResponse, and asFlow reads only its first
            // emission.
            override suspend fun createCall() = remoteChannelDataSource.getAllChannel(token)

            override suspend fun saveCallResult(data: List<Channel>) {
                // The table is cleared first, so it holds exactly the channels of this response.
                localChannelDataSource.delete()
                data.forEach { channel ->
                    localChannelDataSource.insert(DataMapper.mapChannelResponseToChannelEntity(channel))
                }
            }
        }.asFlow()

    /**
     * Local table only: Loading first, then one Success per database emission.
     */
    override fun getAllChannel(): Flow<Resource<List<ChannelDomain>>> = flow<Resource<List<ChannelDomain>>> {
        emit(Resource.Loading())
        // catch sits after map, so a failure in either the query or the mapping becomes a single
        // Error and the stream ends, after Loading was already sent.
        localChannelDataSource.getAllChannel()
            .map { DataMapper.mapChannelEntitiesToChannelDomains(it) }
            .catch { emit(Resource.Error(it.toString())) }
            .collect { emit(Resource.Success(it)) }
    }.flowOn(Dispatchers.IO)

    /**
     * Local only: Loading, then one Success per database emission for that id, with errors handled
     * as in getAllChannel above.
     */
    override fun getChannelById(channelId: Long): Flow<Resource<ChannelDomain>> = flow<Resource<ChannelDomain>> {
        emit(Resource.Loading())
        localChannelDataSource.getChannelById(channelId)
            .map { DataMapper.mapChannelEntityToChannelDomain(it) }
            .catch { emit(Resource.Error(it.toString())) }
            .collect { emit(Resource.Success(it)) }
    }.flowOn(Dispatchers.IO)
}
