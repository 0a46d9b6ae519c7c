/*
 * Wraps the remote login call as a flow of Resource<String>: Loading, then one state taken from
 * the first ApiResponse the login data source emits. On success the string payload is passed
 * through unchanged.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.remote.datasource.LoginDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.domain.repository.ILoginRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

@Singleton
class LoginRepository @Inject constructor(
    private val loginDataSource: LoginDataSource
) : ILoginRepository {

    /**
     * The flow is cold, so the request runs only when it is collected, not when login is called.
     */
    override suspend fun login(username: String, password: String): Flow<Resource<String>> =
        flow {
            emit(Resource.Loading())
            val result = loginDataSource.login(username, password).first()

            if (result is ApiResponse.SUCCESS) {
                emit(Resource.Success(result.data))
            } else if (result is ApiResponse.Empty) {
                // An Empty response still counts as success with an empty string, so a Success
                // state alone does not imply a non-empty value.
                emit(Resource.Success(""))
            } else if (result is ApiResponse.NOINTERNET) {
                emit(Resource.NoInternet(result.errorMessage))
            } else if (result is ApiResponse.ERROR) {
                emit(Resource.Error(result.errorMessage))
            }
        }

}
