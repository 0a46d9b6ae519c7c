/*
 * Serves merchandising data from a local store, plus a remote source used only for merchandising
 * types. Types go through NetworkBoundResource: they are read from the local store, fetched
 * remotely only on request, and the stored list is replaced with the response. Merchandising
 * records stay local; inserts, before/after updates and deletes go straight to the local data
 * source. The two lookups wrap each local emission in Resource.Success or turn failures into
 * Resource.Error, running upstream work on Dispatchers.IO.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalMerchandisingDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteMerchandisingDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.response.MerchandisingTypeResponse
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.MerchandisingDataMapper
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.MerchandisingTypeDomain
import com.torritia.mbi.domain.repository.IMerchandisingRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Singleton
class MerchandisingRepository @Inject constructor(
    private val remoteMerchandisingDataSource: RemoteMerchandisingDataSource,
    private val localMerchandisingDataSource: LocalMerchandisingDataSource,
    private val appExecutors: AppExecutors
) : IMerchandisingRepository {

    override fun getAllMerchandisingType(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<MerchandisingTypeDomain>>> {
        return object :
            NetworkBoundResource<List<MerchandisingTypeDomain>, List<MerchandisingTypeResponse>?>(
                appExecutors
            ) {
            /**
             * The decision rests only on isForceRefresh and ignores the cached list, so with false
             * an empty local table still triggers no network call.
             */
            override fun shouldFetch(data: List<MerchandisingTypeDomain>?): Boolean {
                return isForceRefresh
            }

            override fun loadFromDB(): Flow<List<MerchandisingTypeDomain>> {
                return localMerchandisingDataSource.getMerchandisingType().map { list ->
                    list.map { MerchandisingDataMapper.mapMerchandisingTypeEntityToMerchandisingTypeDomain(it) }
                }
            }

            override suspend fun createCall(): Flow<ApiResponse<List<MerchandisingTypeResponse>>> {
                return remoteMerchandisingDataSource.getMerchandisingType(token)
            }

            /**
             * Deleting before inserting makes the response replace the stored types: a null or
             * empty response leaves the table empty, while a three-item response leaves exactly
             * those three rows.
             */
            override suspend fun saveCallResult(data: List<MerchandisingTypeResponse>?) {
                // **first clear all **
                localMerchandisingDataSource.deleteAllMerchandisingType()
                // ** then save the new ones, if there are any **
                if (!data.isNullOrEmpty()) {
                    val entity =
                        data.map { MerchandisingDataMapper.mapMerchandisingTypeResponseToMerchandisingTypeEntity(it) }
                    localMerchandisingDataSource.insertMerchandisingType(entity)
                }
            }

        }.asFlow()
    }

    override suspend fun insertMerchandising(item: MerchandisingDomain) {
        // Both boolean mapper arguments are fixed to false for every new record; callers cannot
        // choose them here.
        val entity =
            MerchandisingDataMapper.mapMerchandisingDomainToMerchandisingEntity(item, false, false)
        localMerchandisingDataSource.insertMerchandising(entity)
    }

    override suspend fun updateBefore(
        imageUri: String,
        description: String,
        timestamp: String,
        id: Long
    ) {
        localMerchandisingDataSource.updateBefore(imageUri, description, timestamp, id)
    }

    override suspend fun updateAfter(
        imageUri: String,
        description: String,
        timestamp: String,
        id: Long
    ) {
        localMerchandisingDataSource.updateAfter(imageUri, description, timestamp, id)
    }

    override suspend fun getMerchandisingByVisitId(visitId: Long): Flow<Resource<List<MerchandisingDomain>>> {
        return flow<Resource<List<MerchandisingDomain>>> {
            // This inner catch handles failures from the local flow itself. The outer catch below
            // handles exceptions thrown while mapping. Either way one Resource.Error is emitted
            // and the flow then completes, so no further updates arrive.
            localMerchandisingDataSource.getMerchandisingByVisitId(visitId).catch {
                emit(Resource.Error(it.message))
            }.collect { list ->
                emit(Resource.Success(list.map {
                    MerchandisingDataMapper.mapMerchandisingWithTypeToMerchandisingDomain(it)
                }))
            }
        }.catch { e ->
            emit(Resource.Error(e.message))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getMerchandisingById(id: Long): Flow<Resource<MerchandisingDomain>> {
        return flow<Resource<MerchandisingDomain>> {
            // A null row reaches the non-null assertion below, and the resulting
            // NullPointerException is turned into Resource.Error by the outer catch.
            localMerchandisingDataSource.getMerchandisingById(id).catch {
                emit(Resource.Error(it.message))
            }.collect { data ->
                emit(Resource.Success(MerchandisingDataMapper.mapMerchandisingWithTypeToMerchandisingDomain(data!!)))
            }
        }.catch { e ->
            emit(Resource.Error(e.message))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun deleteMerchandisingById(id: Long) {
        localMerchandisingDataSource.deleteMerchandisingById(id)
    }

    /**
     * This overload passes the two flags to the data source. The single-argument version calls a
     * different data source method.
     */
    override suspend fun deleteMerchandisingById(
        id: Long,
        isDeleted: Boolean,
        isSynchronized: Boolean
    ) {
        localMerchandisingDataSource.deleteMerchandisingById(id, isDeleted, isSynchronized)
    }

    /**
     * The count flow is returned as the data source gives it, with no Resource wrapping, error
     * handling or dispatcher change.
     */
    override suspend fun getCountMerchandiseNotComplete(visitId: Long): Flow<Int> {
        return localMerchandisingDataSource.getCountMerchandiseNotComplete(visitId)
    }
}
