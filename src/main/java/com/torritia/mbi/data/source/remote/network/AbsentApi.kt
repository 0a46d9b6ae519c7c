/*
 * Retrofit endpoints for absences. getAbsentDate returns the dates that still need a reason as
 * plain strings, and getAbsentReason lists the reasons to choose from. uploadAbsent posts the
 * chosen reasons back to the same path that getAbsentDate reads.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.request.BodyAbsentUpload
import com.torritia.mbi.data.source.remote.response.AbsentReasonResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AbsentApi {

    /**
     * READ_TIMEOUT is sent only as a request header, so it affects timing only if an OkHttp
     * interceptor reads it.
     */
    @Headers("READ_TIMEOUT:60")
    @GET("/api/employee-absents:needReasons")
    suspend fun getAbsentDate(
        @Header("Authorization") token: String,
        @Query("employeeId") employeeId : Long
    ): List<String>

    @GET("/api/employee-absent-reasons")
    suspend fun getAbsentReason(
        @Header("Authorization") token: String
    ): List<AbsentReasonResponse>

    /**
     * The raw Response lets the caller check the HTTP status, and the body is left unparsed.
     */
    @POST("/api/employee-absents:needReasons")
    suspend fun uploadAbsent(
        @Header("Authorization") token: String,
        @Body listAbsent: List<BodyAbsentUpload>,
        @Query("employeeId") employeeId : Long
    ): Response<ResponseBody>
}
