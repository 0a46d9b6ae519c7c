/*
 * Declares the Retrofit call that lists warehouses.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.WarehouseResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface WarehouseApi {
    /**
     * A list query repeats its parameter, so the defaults send size=2000&sort=id&sort=asc.
     */
    @GET("/api/warehouses")
    suspend fun getWarehouse(
        @Header("Authorization") token:String,
        @Query("size")size:Int = 2000,
        @Query("sort")sort:List<String> = listOf("id","asc")
    ):List<WarehouseResponse>
}
