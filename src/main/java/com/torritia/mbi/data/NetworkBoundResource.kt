package com.torritia.mbi.data

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.utils.AppExecutors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Serves ResultType from the local database and, when shouldFetch asks for it, refreshes the
 * database from the network first.
 *
 * asFlow emits Loading, then Loading carrying the current database snapshot. Without a fetch, the
 * database is then observed and every emission becomes Success. With a fetch, the first network
 * response decides:
 * - SUCCESS: the body goes to saveCallResult, then the database is observed as Success;
 * - Empty: nothing is saved, and the database is observed as Success;
 * - ERROR or NOINTERNET: one Error or NoInternet carrying the message and the database snapshot,
 *   so callers can still show the stored data, and the flow ends.
 */
abstract class NetworkBoundResource<ResultType, RequestType>(
    private val appExecutors: AppExecutors
) {

    fun asFlow(): Flow<Resource<ResultType>> = flow {
        emit(Resource.Loading())
        val dbSource = loadFromDB().first()
        emit(Resource.Loading(dbSource))
        if (shouldFetch(dbSource)) {
            when (val apiResponse = createCall().first()) {
                is ApiResponse.SUCCESS -> {
                    saveCallResult(apiResponse.data)
                    emitAll(loadFromDB().map { Resource.Success(it) })
                }

                is ApiResponse.Empty -> {
                    emitAll(loadFromDB().map { Resource.Success(it) })
                }

                is ApiResponse.ERROR -> {
                    emit(Resource.Error(apiResponse.errorMessage, dbSource))
                }

                is ApiResponse.NOINTERNET -> {
                    emit(Resource.NoInternet(apiResponse.errorMessage, dbSource))
                }
            }
        } else {
            emitAll(loadFromDB().map { Resource.Success(it) })
        }
    }

    protected abstract fun loadFromDB(): Flow<ResultType>

    protected abstract fun shouldFetch(data: ResultType?): Boolean

    protected abstract suspend fun createCall(): Flow<ApiResponse<RequestType>>

    protected abstract suspend fun saveCallResult(data: RequestType)
}
