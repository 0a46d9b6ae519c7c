/*
 * Posts the credentials in BodyLogin to the authenticate endpoint with no Authorization header and
 * returns the parsed LoginResponse.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.source.remote.response.LoginResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {

    @POST("/api/authenticate")
    suspend fun login(@Body bodyLogin: BodyLogin): LoginResponse

}
