/*
 * Declares product promotion reads: active promotions for a date and a limited variant, promotions
 * by date, by one id or by a list of ids, and a token-based fetch. In that fetch, isForceRefresh
 * defaults to false.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import kotlinx.coroutines.flow.Flow

interface IProductPromotionRepository {

    suspend fun getActiveProductPromotion(date: String): Flow<Resource<List<ProductPromotionDomain>>>

    /**
     * Takes several ids at once and yields a list, unlike getProductPromotionById, which yields a
     * single promotion.
     */
    suspend fun getProductPromotionByIds(ids: List<Long>): Flow<Resource<List<ProductPromotionDomain>>>

    suspend fun getActiveProductPromotionLimit(date: String): Flow<Resource<List<ProductPromotionDomain>>>

    suspend fun getProductPromotionById(id: Long): Flow<Resource<ProductPromotionDomain>>

    suspend fun getProductPromotionByDate(date: String): Flow<Resource<List<ProductPromotionDomain>>>

    suspend fun getProductPromotionFromRemote(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<ProductPromotionDomain>>>

}
