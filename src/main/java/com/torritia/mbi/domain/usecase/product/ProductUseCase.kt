/*
 * Declares product lookups as cold Flows of Resource, covering the full list, a single product by
 * id and a recommendation tied to a product and a customer.
 */
package com.torritia.mbi.domain.usecase.product

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.ProductRecommendationDomain
import kotlinx.coroutines.flow.Flow

interface ProductUseCase {
	/**
	 * With the defaults, callers pass only a token, which means no forced refresh and no customer
	 * or distributor filter.
	 */
	fun getProductList(
		token: String,
		isForceRefresh: Boolean = false,
		customer: Customer? = null,
		distributorId: Long? = null
	): Flow<Resource<List<ProductDomain>>>

	suspend fun getProductById(id: Long): Flow<Resource<ProductDomain>>

	suspend fun getProductRecommendation(token: String, productId: Long, customerId:Long): Flow<Resource<ProductRecommendationDomain>>
}
