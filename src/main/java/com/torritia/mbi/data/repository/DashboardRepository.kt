/*
 * Turns remote dashboard and Metabase URL calls into flows of Resource states for the domain
 * layer. Each flow emits Loading first, then reads only the first ApiResponse from the data source
 * and emits one matching Success, NoInternet or Error. A response kind with no branch ends the
 * flow after Loading alone.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.remote.datasource.RemoteDashboardDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.DashboardDomain
import com.torritia.mbi.domain.model.MetabaseUrlDomain
import com.torritia.mbi.domain.repository.IDashboardRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

@Singleton
class DashboardRepository @Inject constructor(
    private val remoteDashboardDataSource: RemoteDashboardDataSource
) : IDashboardRepository {

    override fun getDashboardData(
        token: String,
        employeeId: Long,
        from: String,
        to: String
    ): Flow<Resource<DashboardDomain>> =
        flow {
            emit(Resource.Loading())
            // first() throws NoSuchElementException if the source flow completes without emitting,
            // and that exception reaches the collector; the raw response is mapped to the domain
            // model only on success.
            val result = remoteDashboardDataSource.getDashboardData(token, employeeId, from, to).first()

            if (result is ApiResponse.SUCCESS) {
                emit(Resource.Success(DataMapper.mapDashboardResponseToDashboardDomain(result.data)))
            } else if (result is ApiResponse.NOINTERNET) {
                emit(Resource.NoInternet(result.errorMessage))
            } else if (result is ApiResponse.ERROR) {
                emit(Resource.Error(result.errorMessage))
            }
        }

    override fun getMetabaseUrl(
        token: String
    ): Flow<Resource<List<MetabaseUrlDomain>>> =
        flow {
            emit(Resource.Loading())
            // firstOrNull yields null on an empty source flow, and null matches no branch, so
            // collectors then see only Loading.
            val result = remoteDashboardDataSource.getMetabaseUrl(token).firstOrNull()

            if (result is ApiResponse.SUCCESS) {
                // An empty response list skips the mapper and becomes an empty Success, the same
                // outcome as ApiResponse.Empty below.
                emit(Resource.Success(
                    if (result.data.isNotEmpty()) DataMapper.mapMetabaseUrlResponsesToMetabaseUrlDomains(result.data)
                    else listOf()
                ))
            } else if (result is ApiResponse.Empty) {
                emit(Resource.Success(listOf()))
            } else if (result is ApiResponse.NOINTERNET) {
                emit(Resource.NoInternet(result.errorMessage))
            } else if (result is ApiResponse.ERROR) {
                emit(Resource.Error(result.errorMessage))
            }
        }

}
