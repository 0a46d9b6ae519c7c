/*
 * Wraps the user endpoints of UserApi in cold flows that turn each call's outcome into one
 * ApiResponse value, so callers collect a result instead of handling exceptions. Each flow runs
 * its request on Dispatchers.IO, and a catch stage after it maps thrown exceptions to ERROR or
 * NOINTERNET. getUser also writes the employee's warehouse and distributor ids through
 * DataStoreUtils. Nothing runs until a flow is collected, and each collection repeats the request.
 */
package com.torritia.mbi.data.source.remote.datasource

import android.content.Context
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.UserApi
import com.torritia.mbi.data.source.remote.request.BodyChangePassword
import com.torritia.mbi.data.source.remote.request.BodyChangeProfile
import com.torritia.mbi.data.source.remote.response.UserResponse
import com.torritia.mbi.data.utils.DataStoreUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MultipartBody
import retrofit2.HttpException

@Singleton
class RemoteUserDataSource @Inject constructor(
    @ApplicationContext private val context : Context,
    private val userApi : UserApi
) {
    /**
     * Emits Empty when the response has no employee, and no ids are written in that case.
     */
    suspend fun getUser(token : String) : Flow<ApiResponse<UserResponse>> =
        flow {
            val response = userApi.getUser(token)
            val employee = response.employee
            if (employee == null){
                emit(ApiResponse.Empty)
            }else{
                // Ids are stored as strings, and a missing warehouse or distributor stores -1, so
                // a warehouse with id 7 but no distributor writes 7 and -1.
                DataStoreUtils.write(context, DataStoreUtils.EMPLOYEE_WAREHOUSE_ID_KEY, (employee.warehouse?.id ?: -1L).toString())
                DataStoreUtils.write(context, DataStoreUtils.USER_DISTRIBUTOR_ID_KEY, (employee.warehouse?.distributor?.id ?: -1L).toString())
                emit(ApiResponse.SUCCESS(response))
            }
        }.catch {
            // Timeouts and unresolved hosts become NOINTERNET so the caller can tell connectivity
            // problems from server failures, and every other exception becomes ERROR with the
            // exception text.
            when(it){
                is HttpException -> emit(ApiResponse.ERROR(it.toString()))
                is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(it.toString()))
                is UnknownHostException -> emit(ApiResponse.NOINTERNET(it.toString()))
                else -> emit(ApiResponse.ERROR(it.toString()))
            }
        }.flowOn(Dispatchers.IO)

    suspend fun changeUserProfile(token : String, body : BodyChangeProfile) : Flow<ApiResponse<String>> =
        flow {
            val response = userApi.changeUserProfile(token, body)
            // Only exactly 200 counts as success, so 201 or 204 emit ERROR carrying the HTTP
            // status message.
            if (response.code() == 200){
                emit(ApiResponse.SUCCESS("success"))
            }else{
                emit(ApiResponse.ERROR(response.message().toString()))
            }
        }.catch {
            when(it){
                is HttpException -> emit(ApiResponse.ERROR(it.toString()))
                is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(it.toString()))
                is UnknownHostException -> emit(ApiResponse.NOINTERNET(it.toString()))
                else -> emit(ApiResponse.ERROR(it.toString()))
            }
        }.flowOn(Dispatchers.IO)

    suspend fun changePassword(token : String, oldPassword : String, newPassword : String) : Flow<ApiResponse<String>> =
        flow {
            val password = BodyChangePassword(oldPassword, newPassword)
            val response = userApi.changePassword(token, password)
            if (response.code() == 200){
                emit(ApiResponse.SUCCESS("success"))
            }else if (response.code() == 400) {
                emit(ApiResponse.ERROR("incorrect_password"))
            }
            else{
                emit(ApiResponse.ERROR(response.message()))
            }
        }.catch {
            // Here HTTP and unexpected exceptions emit the fixed text error rather than the
            // exception text.
            when(it){
                is HttpException -> emit(ApiResponse.ERROR("error"))
                is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(it.toString()))
                is UnknownHostException -> emit(ApiResponse.NOINTERNET(it.toString()))
                else -> emit(ApiResponse.ERROR("error"))
            }
        }.flowOn(Dispatchers.IO)

    suspend fun uploadProfileImage(
        token : String,
        employeeId : Long,
        filePart : MultipartBody.Part,
    ) : Flow<ApiResponse<String>> = flow {
        val response = userApi.uploadProfileImage(token, employeeId, filePart)
        // Any code below 300 is success, so 201 or 204 also count, unlike changeUserProfile, which
        // needs exactly 200.
        if (response.code() < 300){
            emit(ApiResponse.SUCCESS("Success"))
        }else{
            emit(ApiResponse.ERROR("Gagal mengunggah foto"))
        }
    }.catch {
        // Every exception, connectivity ones included, becomes ERROR with its message, so this
        // flow never emits NOINTERNET.
        emit(ApiResponse.ERROR(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    suspend fun deleteProfileImage(
        token: String,
        employeeId: Long
    ) : Flow<ApiResponse<String>> = flow {
        val response = userApi.deleteProfileImage(token, employeeId)
        if (response.code() < 300){
            emit(ApiResponse.SUCCESS("Success"))
        }else if(response.code() == 404){
            // an already missing image counts as deleted
            emit(ApiResponse.SUCCESS("Success"))
        }else{
            emit(ApiResponse.ERROR("ERROR"))
        }
    }.catch {
        // Every exception gives the same fixed ERROR result, so timeouts are not told apart from
        // other failures.
        emit(ApiResponse.ERROR("ERROR"))
    }.flowOn(Dispatchers.IO)
}
