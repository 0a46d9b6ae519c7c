/*
 * Performs a login request and turns its outcome into a stream of ApiResponse values. login builds
 * a BodyLogin from the credentials and a true flag, then sends it through LoginApi. If the
 * returned idToken is not empty, it stores the username and password with DataStoreUtils before
 * emitting the token. Failures are caught and mapped to ERROR or NOINTERNET items, so collectors
 * get an outcome value instead of an exception. All of this runs on Dispatchers.IO, and only once
 * the flow is collected.
 */
package com.torritia.mbi.data.source.remote.datasource

import android.content.Context
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.LoginApi
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.source.remote.response.ErrorResponse
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.GsonUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoginDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val loginApi: LoginApi
) {
    suspend fun login(username: String, password: String): Flow<ApiResponse<String>> {
        return flow {
            val body = BodyLogin(
                username,
                password,
                true
            )

            val response = loginApi.login(body)

            val token = response.idToken
            if (token == "" || token.isEmpty())
                // An empty token ends the flow with Empty and leaves the stored credentials
                // untouched.
                emit(ApiResponse.Empty)
            else {
                // save user data after login success
                DataStoreUtils.write(context, DataStoreUtils.USERNAME, username)
                DataStoreUtils.write(context, DataStoreUtils.PASSWORD, password)

                emit(ApiResponse.SUCCESS(token))
            }
        }.catch { e ->
            if (e is HttpException) {
                // A 401 error body is read as text and parsed as ErrorResponse to tell wrong
                // credentials apart from other rejections.
                if (e.code() == 401) {
                    val gsonParser = GsonUtils.getGsonParser()
                    val errorBody = e.response()?.errorBody()?.byteStream()?.bufferedReader()?.use { it.readText() }

                    // With no error body, errorBody is null and Gson returns null, so the message
                    // below shows the detail as null.
                    val response: ErrorResponse? = gsonParser.fromJson(errorBody, ErrorResponse::class.java)

                    // Only an exact detail match counts as wrong credentials; any other detail
                    // text goes to the inactive-user message.
                    if (response?.detail == "Bad credentials")
                        emit(ApiResponse.ERROR("Username atau password salah."))
                    else
                        emit(ApiResponse.ERROR("user not active : ${response?.detail}"))
                } else if (e.code() == 404)
                    emit(ApiResponse.ERROR("Situs organisasi yang Anda masukkan salah, install ulang aplikasi untuk memasukkan situs yang benar"))
                else
                    emit(ApiResponse.ERROR(e.message()))
            } else if (e is SocketTimeoutException) {
                // A timeout is the only case reported as NOINTERNET.
                emit(ApiResponse.NOINTERNET(e.toString()))
            } else if (e is UnknownHostException) {
                // An unresolvable host gets the same message as a 404.
                emit(ApiResponse.ERROR("Situs organisasi yang Anda masukkan salah, install ulang aplikasi untuk memasukkan situs yang benar"))
            } else {
                emit(ApiResponse.ERROR(e.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }
}
