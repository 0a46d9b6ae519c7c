/*
 * Declares promotion access: a remote fetch with an optional forced refresh, lookups by date,
 * active status, id or id list, all returned as Flows of Resource. It also declares two plain,
 * non-suspending formatters that turn a sales condition or a promotion's quota into display text.
 */
package com.torritia.mbi.domain.usecase.productPromotion

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.model.promotion.SalesConditionDomain
import kotlinx.coroutines.flow.Flow

interface ProductPromotionUseCase {
	suspend fun getProductPromotionFromRemote(
		token: String,
		isForceRefresh: Boolean = false
	): Flow<Resource<List<ProductPromotionDomain>>>

	suspend fun getProductPromotionByDate(date: String): Flow<Resource<List<ProductPromotionDomain>>>

	suspend fun getActiveProductPromotion(date: String): Flow<Resource<List<ProductPromotionDomain>>>

	suspend fun getActiveProductPromotionLimit(date: String): Flow<Resource<List<ProductPromotionDomain>>>

	suspend fun getProductPromotionById(id: Long): Flow<Resource<ProductPromotionDomain>>

	suspend fun getProductPromotionByIds(ids: List<Long>): Flow<Resource<List<ProductPromotionDomain>>>

	/**
	 * Set isChild to false for the top-level condition. The implementation passes true itself when
	 * it recurses into nested conditions.
	 */
	fun getPromoDetailText(
		salesCondition: SalesConditionDomain,
		isChild: Boolean
	): String

	fun getPromoLimitText(promotion: ProductPromotionDomain): String
}
