/*
 * Serves sales-failed reasons to the domain layer as flows of Resource, mapping stored entities to
 * domain models through DataMapper. The list query wraps a NetworkBoundResource whose remote call
 * uses the given token and whose result replaces the stored rows. The by-id query reads the local
 * source only, with no network step.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalSalesFailedDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteSalesFailedReasonDataSource
import com.torritia.mbi.data.source.remote.response.SalesFailedReasonResponseItem
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.SalesFailedReasonDomain
import com.torritia.mbi.domain.repository.ISalesFailedReasonRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

@Singleton
class SalesFailedReasonRepository @Inject constructor(
    private val remoteSalesFailedReasonDataSource: RemoteSalesFailedReasonDataSource,
    private val localSalesFailedDataSource: LocalSalesFailedDataSource,
    private val appExecutors: AppExecutors
): ISalesFailedReasonRepository {

    override fun getSalesFailedReason(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<SalesFailedReasonDomain>>> = object :
        NetworkBoundResource<List<SalesFailedReasonDomain>, List<SalesFailedReasonResponseItem>>(
            appExecutors
        ) {

        // The cached data is ignored: only isForceRefresh decides whether the remote call is made.
        override fun shouldFetch(data: List<SalesFailedReasonDomain>?): Boolean = isForceRefresh

        override fun loadFromDB(): Flow<List<SalesFailedReasonDomain>> {
           return localSalesFailedDataSource.getAllSalesFailedReason().map { entities ->
               DataMapper.mapSalesFailedReasonEntitiesToSalesFailedReasonDomains(entities)
           }
        }

        override suspend fun createCall() =
            remoteSalesFailedReasonDataSource.getAllSalesFailedReason(token)

        override suspend fun saveCallResult(data: List<SalesFailedReasonResponseItem>) {
            // Rows are cleared before inserting, so the store holds exactly the latest response.
            // An empty response leaves it empty rather than keeping the old rows.
            localSalesFailedDataSource.deleteAllSalesFailedReason()
            if (data.isNotEmpty()){
                val sales = DataMapper.mapSalesFailedReasonResponsesToSalesFailedReasonEntities(data)
                localSalesFailedDataSource.insertSalesFailedReason(sales)
            }
        }

    }.asFlow()

    override fun getSalesFailedReasonById(id: Long): Flow<Resource<SalesFailedReasonDomain>> {
        return flow {
            localSalesFailedDataSource.getSalesFailedReasonById(id).map {
                DataMapper.mapSalesFailedReasonEntityToSalesFailedReasonDomain(it)
            }.catch {
                emit(Resource.Error(it.toString()))
            }.collect {
                emit(Resource.Success(it))
            }
        }
    }
}
