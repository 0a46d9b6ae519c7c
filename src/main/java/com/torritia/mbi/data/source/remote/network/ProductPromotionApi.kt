package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.ProductPromotionResponseItem
import retrofit2.http.GET
import retrofit2.http.Header

interface ProductPromotionApi {

    /**
     * Needs only the token and returns all product promotions in one call.
     */
    @GET("/api/product-promotions")
    suspend fun getProductPromotionList(
        @Header("Authorization") token: String
    ): List<ProductPromotionResponseItem>

}
