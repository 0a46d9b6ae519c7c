/*
 * Declares Retrofit reads of the visit list for one employee and date, and of the visit
 * frequencies, each parsed into a list.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.VisitFrequencyResponse
import com.torritia.mbi.data.source.remote.response.VisitResponseItem
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface VisitApi {
    @GET("/api/android/visit-list")
    suspend fun getVisitList(
        @Header("Authorization") token:String,
        @Query("employeeId") employeeId:Long,
        @Query("visitDate") visitDate:String,
    ):List<VisitResponseItem>

    /**
     * Omitting size sends size=2000, because Kotlin fills in the default before Retrofit sees the
     * call.
     */
    @GET("/api/visit-frequencies")
    suspend fun getVisitFrequency(
        @Header("Authorization") token:String,
        @Query("size")size:Int = 2000
    ):List<VisitFrequencyResponse>
}
