/*
 * Supplies product promotion data to the domain layer from a remote source and a local store. The
 * remote path uses NetworkBoundResource: local rows are read and mapped to domain models, the
 * network is called only when the caller forces a refresh, and the response replaces the whole
 * local table. Each other query reads only the local store, maps entities to domain models and
 * wraps every emitted list in Resource.Success on the IO dispatcher. Those queries therefore see
 * whatever the last saved refresh left in the local store.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalProductPromotionDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteProductPromotionDataSource
import com.torritia.mbi.data.source.remote.response.ProductPromotionResponseItem
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.repository.IProductPromotionRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Singleton
class ProductPromotionRepository  @Inject constructor(
    private val remoteProductPromotionDataSource: RemoteProductPromotionDataSource,
    private val localProductPromotionDataSource: LocalProductPromotionDataSource,
    private val appExecutors: AppExecutors
): IProductPromotionRepository {
    override suspend fun getProductPromotionFromRemote(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<ProductPromotionDomain>>> {
        return object : NetworkBoundResource<List<ProductPromotionDomain>, List<ProductPromotionResponseItem>>(appExecutors){
            override fun loadFromDB(): Flow<List<ProductPromotionDomain>> =
                localProductPromotionDataSource.getProductPromotionList().map{ DataMapper.mapProductPromotionEntitiesToProductPromotionDomains(it) }

            /**
             * The cached data is ignored, so with isForceRefresh false no network call happens
             * even when the local store is empty.
             */
            override fun shouldFetch(data: List<ProductPromotionDomain>?): Boolean =
                isForceRefresh

            override suspend fun createCall() =
                remoteProductPromotionDataSource.getProductPromotionList(token)

            override suspend fun saveCallResult(data: List<ProductPromotionResponseItem>) {
                // Clearing first means promotions absent from the new response do not linger, and
                // an empty response leaves the table empty.
                localProductPromotionDataSource.deleteAllProductPromotion()
                // The insert is skipped for an empty list, since there is nothing to write after
                // the delete.
                if(data.isNotEmpty()){
                    localProductPromotionDataSource.insert(DataMapper.mapProductPromotionResponseItemsToProductPromotionEntities(
                        data))
                }
            }

        }.asFlow()
    }

    override suspend fun getProductPromotionByDate(date: String): Flow<Resource<List<ProductPromotionDomain>>> =
        flow{
            // Each list the local flow emits becomes one Success; no Loading or Error state is
            // produced here, so an exception from the source reaches the collector.
            localProductPromotionDataSource.getProductPromotionByDate(date)
                .map{ DataMapper.mapProductPromotionEntitiesToProductPromotionDomains(it)}
                .collect{ emit(Resource.Success(it))}
        }.flowOn(Dispatchers.IO)

    override suspend fun getActiveProductPromotion(date: String): Flow<Resource<List<ProductPromotionDomain>>> =
        flow{
            localProductPromotionDataSource.getActiveProductPromotionList(date)
                .map{ DataMapper.mapProductPromotionEntitiesToProductPromotionDomains(it)}
                .collect{ emit(Resource.Success(it))}
        }.flowOn(Dispatchers.IO)

    override suspend fun getActiveProductPromotionLimit(date: String): Flow<Resource<List<ProductPromotionDomain>>> =
        flow{
            localProductPromotionDataSource.getActiveProductPromotionListLimit(date)
                .map{ DataMapper.mapProductPromotionEntitiesToProductPromotionDomains(it)}
                .collect{ emit(Resource.Success(it))}
        }.flowOn(Dispatchers.IO)

    override suspend fun getProductPromotionById(id: Long): Flow<Resource<ProductPromotionDomain>> =
        flow{
            // A null emission, such as for an id with no row, is dropped, so the caller gets no
            // value rather than an error.
            localProductPromotionDataSource.getProductPromotionById(id)
                .filterNotNull()
                .map{ DataMapper.mapProductPromotionEntityToProductPromotionDomain(it)}
                .collect{ emit(Resource.Success(it))}
        }.flowOn(Dispatchers.IO)

    override suspend fun getProductPromotionByIds(ids: List<Long>): Flow<Resource<List<ProductPromotionDomain>>> =
        flow{
            // The ids list is passed through as given; an empty list yields whatever the local
            // source returns for it.
            localProductPromotionDataSource.getProductPromotionByIds(ids)
                .map{ DataMapper.mapProductPromotionEntitiesToProductPromotionDomains(it)}
                .collect{ emit(Resource.Success(it))}
        }.flowOn(Dispatchers.IO)

}
