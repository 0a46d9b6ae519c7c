package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalUserDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteUserDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.response.UserResponse
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.UserDomain
import com.torritia.mbi.domain.repository.IUserRepository
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

@Singleton
class UserRepository @Inject constructor(
    private val remoteUserDataSource: RemoteUserDataSource,
    private val localUserDataSource: LocalUserDataSource,
    private val appExecutors: AppExecutors
) : IUserRepository {

    override fun getUser(token: String, isForceRefresh: Boolean): Flow<Resource<UserDomain>> =
        object : NetworkBoundResource<UserDomain, UserResponse>(appExecutors) {

            /**
             * The user table is empty until the first sync, and then the mapped user is null.
             * That null is passed on as the data, which callers check before use.
             */
            @Suppress("UNCHECKED_CAST")
            override fun loadFromDB(): Flow<UserDomain> =
                localUserDataSource.getUser()
                    .map { DataMapper.mapUserEntityToUserDomain(it) } as Flow<UserDomain>

            // Only a forced refresh goes to the network; the stored user is not checked.
            override fun shouldFetch(data: UserDomain?): Boolean = isForceRefresh

            override suspend fun createCall() = remoteUserDataSource.getUser(token)

            override suspend fun saveCallResult(data: UserResponse) {
                // The table holds a single user, so the previous one is removed first. A response
                // without an employee maps to null and leaves the table empty.
                localUserDataSource.deleteUser()
                DataMapper.mapUserResponseToUserEntity(data)?.let { localUserDataSource.insert(it) }
            }
        }.asFlow().flowOn(Dispatchers.IO)

    /**
     * Emits Loading, then the outcome of the first response: Success("success"), or Error with
     * "incorrect_password" or another message, or NoInternet.
     */
    override fun changePassword(
        token: String,
        oldPassword: String,
        newPassword: String
    ): Flow<Resource<String>> = flow {
        emit(Resource.Loading())
        emitOutcome(remoteUserDataSource.changePassword(token, oldPassword, newPassword).first())
    }.catch {
        emit(Resource.Error(it.toString()))
    }.flowOn(Dispatchers.IO)

    /**
     * The stored user is replaced by the edited one only after the server accepts the change.
     */
    override fun changeUserProfile(token: String, user: UserDomain): Flow<Resource<String>> = flow {
        emit(Resource.Loading())
        val body = DataMapper.mapUserDomainToBodyChangeProfile(user)
        when (val response = remoteUserDataSource.changeUserProfile(token, body).first()) {
            is ApiResponse.SUCCESS -> {
                localUserDataSource.insert(DataMapper.mapUserDomainToUserEntity(user))
                emit(Resource.Success(response.data))
            }
            is ApiResponse.ERROR -> emit(Resource.Error(response.errorMessage))
            is ApiResponse.NOINTERNET -> emit(Resource.NoInternet(response.errorMessage))
            is ApiResponse.Empty -> emit(Resource.Success(""))
        }
    }.catch {
        emit(Resource.Error(it.toString()))
    }.flowOn(Dispatchers.IO)

    /**
     * Emits one result and no Loading: the caller treats anything but Success as a failure. The
     * file is sent as the multipart part "file".
     */
    override fun uploadProfileImage(
        token: String,
        employeeId: Long,
        file: File,
        originalPath: String
    ): Flow<Resource<String>> = flow {
        val requestFile = file.asRequestBody("image/jpg".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        emitOutcome(remoteUserDataSource.uploadProfileImage(token, employeeId, body).first())
    }.catch {
        emit(Resource.Error(it.toString()))
    }.flowOn(Dispatchers.IO)

    override fun deleteImage(token: String, employeeId: Long): Flow<Resource<String>> = flow {
        emitOutcome(remoteUserDataSource.deleteProfileImage(token, employeeId).first())
    }.catch {
        emit(Resource.Error(it.toString()))
    }.flowOn(Dispatchers.IO)

    /** Success with the server's answer (empty when it gave none), else Error or NoInternet with its message. */
    private suspend fun FlowCollector<Resource<String>>.emitOutcome(response: ApiResponse<String>) = when (response) {
        is ApiResponse.SUCCESS -> emit(Resource.Success(response.data))
        is ApiResponse.ERROR -> emit(Resource.Error(response.errorMessage))
        is ApiResponse.NOINTERNET -> emit(Resource.NoInternet(response.errorMessage))
        is ApiResponse.Empty -> emit(Resource.Success(""))
    }
}
