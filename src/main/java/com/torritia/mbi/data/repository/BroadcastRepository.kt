/*
 * Serves broadcast lists to the domain layer by reading the local store and, on request,
 * refreshing it from the remote source. The remote path gives a NetworkBoundResource the database
 * query, the token-bearing network call and a save step that replaces the stored rows, then
 * returns that resource's flow. The other three methods only read local data, map entities to
 * domain models and wrap each emission in Resource.Success. Those local reads run on the IO
 * dispatcher.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalBroadcastDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteBroadcastDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.response.BroadcastResponse
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.BroadcastDomain
import com.torritia.mbi.domain.repository.IBroadcastRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Singleton
class BroadcastRepository @Inject constructor(
    private val localBroadcastDataSource: LocalBroadcastDataSource,
    private val remoteBroadcastDataSource: RemoteBroadcastDataSource,
    private val appExecutors: AppExecutors
): IBroadcastRepository {
    override suspend fun getBroadcastListFromRemote(
        token: String,
        isForceRefresh: Boolean,
    ): Flow<Resource<List<BroadcastDomain>>> {
        return object : NetworkBoundResource<List<BroadcastDomain>, List<BroadcastResponse>>(appExecutors) {
            /**
             * Whether to fetch depends only on the caller's flag, not on whether the cached list
             * is null or empty.
             */
            override fun shouldFetch(data: List<BroadcastDomain>?): Boolean = isForceRefresh

            override fun loadFromDB(): Flow<List<BroadcastDomain>> {
                return localBroadcastDataSource.getAllBroadcast().map { DataMapper.mapBroadcastEntitiesToBroadcastDomains(it) }
            }

            override suspend fun createCall(): Flow<ApiResponse<List<BroadcastResponse>>> = remoteBroadcastDataSource.getBroadcastList(token)

            override suspend fun saveCallResult(item: List<BroadcastResponse>) {
                // Rows are cleared before inserting, so broadcasts absent from the response do not
                // linger; an empty response leaves the table empty.
                localBroadcastDataSource.deleteAllBroadcast()
                if(!item.isNullOrEmpty()) {
                    localBroadcastDataSource.insert(
                        DataMapper.mapBroadcastResponsesToBroadcastEntities(item)
                    )
                }
            }

        }.asFlow()
    }

    /**
     * Each list the local query emits is mapped and re-emitted as Resource.Success, so this flow
     * produces no Loading or Error state.
     */
    override suspend fun getActiveBroadcast(date: String): Flow<Resource<List<BroadcastDomain>>> = flow {
        localBroadcastDataSource.getActiveBroadcast(date)
            .map { DataMapper.mapBroadcastEntitiesToBroadcastDomains(it) }.collect {
                emit(Resource.Success(it))
            }
    }.flowOn(Dispatchers.IO)

    /**
     * Same pattern as getActiveBroadcast, but it reads the data source's limited query for the
     * given date.
     */
    override suspend fun getActiveBroadcastLimit(date: String): Flow<Resource<List<BroadcastDomain>>> = flow {
        localBroadcastDataSource.getActiveBroadcastLimit(date)
            .map { DataMapper.mapBroadcastEntitiesToBroadcastDomains(it) }.collect {
                emit(Resource.Success(it))
            }
    }.flowOn(Dispatchers.IO)

    /**
     * Same pattern for one row looked up by id; flowOn(Dispatchers.IO) moves the query and mapping
     * off the collector's thread.
     */
    override suspend fun getBroadcastById(id: Long): Flow<Resource<BroadcastDomain>> = flow {
        localBroadcastDataSource.getBroadcastById(id)
            .map { DataMapper.mapBroadcastEntityToBroadcastDomain(it) }.collect {
                emit(Resource.Success(it))
            }
    }.flowOn(Dispatchers.IO)
}
