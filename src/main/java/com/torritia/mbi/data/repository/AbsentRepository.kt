/*
 * Provides absence data by combining a local store of absence reasons with remote calls for
 * absence dates and uploads. The reason list goes through NetworkBoundResource: it is read from
 * the local source, and on a forced refresh it is fetched remotely and written back locally. The
 * date and upload methods each take only the first remote ApiResponse and map it to the matching
 * Resource state. Any exception thrown in these two flows becomes a Resource.Error, and their work
 * runs on Dispatchers.IO.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalAbsentDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteAbsentDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.request.BodyAbsentUpload
import com.torritia.mbi.data.source.remote.response.AbsentReasonResponse
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.AbsentReasonDomain
import com.torritia.mbi.domain.model.UploadAbsentDomain
import com.torritia.mbi.domain.repository.IAbsentRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Singleton
class AbsentRepository @Inject constructor(
    private val localAbsentDataSource: LocalAbsentDataSource,
    private val remoteAbsentDataSource: RemoteAbsentDataSource,
    private val appExecutors: AppExecutors
) : IAbsentRepository {

    override fun getAbsentReasons(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<AbsentReasonDomain>>> =
        object : NetworkBoundResource<List<AbsentReasonDomain>, List<AbsentReasonResponse>>(appExecutors) {
            override fun loadFromDB(): Flow<List<AbsentReasonDomain>> {
                // The stored reasons are sorted by descending id before mapping, so entities with
                // ids 1, 3, 2 come out as domains 3, 2, 1.
                return localAbsentDataSource.getAllAbsentReason().map { absentReason ->
                    DataMapper.mapAbsentReasonEntitiesToAbsentReasonDomains(absentReason.sortedByDescending { it.id })
                }
            }

            override fun shouldFetch(data: List<AbsentReasonDomain>?): Boolean {
                // Only the caller's flag decides whether the network is used; the cached list
                // passed in is not inspected, even when it is null or empty.
                return isForceRefresh
            }

            override suspend fun createCall(): Flow<ApiResponse<List<AbsentReasonResponse>>> {
                return remoteAbsentDataSource.getAllAbsentReason(token)
            }

            override suspend fun saveCallResult(data: List<AbsentReasonResponse>) {
                // Clearing the table before inserting makes the local copy match the latest
                // response, and an empty or null response leaves the table empty.
                localAbsentDataSource.deleteAllAbsentReason()
                if (!data.isNullOrEmpty()) {
                    localAbsentDataSource.insertAbsentReason(DataMapper.mapAbsentReasonResponsesToAbsentReasonEntities(data))
                }
            }
        }.asFlow()

    /**
     * An Empty response is reported as Success with an empty list rather than as an error.
     */
    override suspend fun getAbsentDate(token: String, employeeId: Long): Flow<Resource<List<String>>> {
        return flow {
            when (val response = remoteAbsentDataSource.getAbsentData(
                token,
                employeeId
            ).first()) {
                is ApiResponse.SUCCESS -> emit(Resource.Success(response.data))
                is ApiResponse.NOINTERNET -> emit(Resource.NoInternet(response.errorMessage))
                is ApiResponse.ERROR -> emit(Resource.Error(response.errorMessage))
                is ApiResponse.Empty -> emit(Resource.Success(arrayListOf()))
            }
        }.catch {
            emit(Resource.Error(it.message))
        }.flowOn(Dispatchers.IO)
    }

    override fun uploadAbsent(
        token: String,
        listAbsent: List<UploadAbsentDomain>,
        employeeId: Long
    ): Flow<Resource<String>> {
        return flow {
            // Loading goes out before the request body is built, so observers can show progress
            // while the call is made.
            emit(Resource.Loading())
            val bodyAbsentUpload = listAbsent.map {
                BodyAbsentUpload(
                    absentDate = it.date,
                    description = if (it.id == 1L) it.description else it.name,
                    reasonId = it.id
                )
            }
            // Any other response kind falls to the else branch, which adds nothing after Loading.
            when (val response = remoteAbsentDataSource.uploadAbsent(token, bodyAbsentUpload, employeeId).first()) {
                is ApiResponse.SUCCESS -> emit(Resource.Success("SUCCESS"))
                is ApiResponse.ERROR -> emit(Resource.Error(response.errorMessage))
                is ApiResponse.NOINTERNET -> emit(Resource.NoInternet(response.errorMessage))
                else -> {}
            }

        }.catch {
            // A throwable's message, which may be null, is passed straight into the Error state.
            emit(Resource.Error(it.message))
        }.flowOn(Dispatchers.IO)
    }
}
