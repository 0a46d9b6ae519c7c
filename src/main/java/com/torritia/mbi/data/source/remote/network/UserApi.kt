/*
 * Declares the Retrofit account endpoints for reading and editing the signed-in user and changing
 * the password. It also sets or removes an employee's profile image. Each call is authorized by
 * the token passed as the Authorization header, and none adds a READ_TIMEOUT header.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.request.BodyChangePassword
import com.torritia.mbi.data.source.remote.request.BodyChangeProfile
import com.torritia.mbi.data.source.remote.response.UserResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface UserApi {
    /**
     * Returns the parsed UserResponse, so a non-2xx reply throws HttpException instead of
     * returning.
     */
    @GET("/api/account")
    suspend fun getUser(
        @Header("Authorization") token: String
    ): UserResponse

    @POST("/api/account/change-password")
    suspend fun changePassword(
        @Header("Authorization") token: String,
        @Body body: BodyChangePassword
    ): Response<ResponseBody>

    /**
     * Posts a BodyChangeProfile to the same path that getUser reads from.
     */
    @POST("/api/account")
    suspend fun changeUserProfile(
        @Header("Authorization") token: String,
        @Body body: BodyChangeProfile
    ): Response<ResponseBody>


    /**
     * Addresses the image by employee id, and the unnamed part must carry its own form name.
     */
    @POST("/api/employees/{employeeId}/image")
    @Multipart
    suspend fun uploadProfileImage(
        @Header("Authorization") token: String,
        @Path("employeeId") employeeId: Long,
        @Part filePart: MultipartBody.Part
    ): Response<ResponseBody>

    @DELETE("/api/employees/{employeeId}/image")
    suspend fun deleteProfileImage(
        @Header("Authorization") token: String,
        @Path("employeeId") employeeId: Long
    ): Response<ResponseBody>
}
