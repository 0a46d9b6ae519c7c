/*
 * Product catalogue, per-warehouse stock and per-customer recommendations. The two list calls
 * share a default size of 2000 and an id ascending sort.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.ProductRecommendationResponse
import com.torritia.mbi.data.source.remote.response.ProductResponseItem
import com.torritia.mbi.data.source.remote.response.WarehouseStockResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ProductApi {

    /**
     * sort is a list, so Retrofit repeats the parameter once per element, giving sort=id&sort=asc.
     */
    @GET("/api/products")
    suspend fun getProductList(
        @Header("Authorization") token: String,
        @Query("size") size: Int = 2000,
        @Query("sort") sort: List<String> = listOf("id", "asc")
    ): List<ProductResponseItem>


    /**
     * Same size and sort defaults as getProductList, limited to one warehouse by
     * warehouseId.equals.
     */
    @GET("/api/warehouse-stocks")
    suspend fun getWarehouseStock(
        @Header("Authorization") token: String,
        @Query("warehouseId.equals") warehouseId: Long,
        @Query("size") size: Int = 2000,
        @Query("sort") sort: List<String> = listOf("id", "asc")
    ): List<WarehouseStockResponse>

    /**
     * Returns one recommendation object for a product and customer pair, not a list.
     */
    @GET("/api/products/recommendation")
    suspend fun getProductRecommendation(
        @Header("Authorization") token: String,
        @Query("productId") productId: Long,
        @Query("customerId") customerId: Long,
    ): ProductRecommendationResponse
}
