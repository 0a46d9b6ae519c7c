/*
 * Forwards each product use-case call straight to the injected IProductRepository and hands back
 * the repository's Flow of Resource values unchanged. The interactor holds no state and does no
 * mapping, so loading, error and caching behaviour all come from the repository.
 */
package com.torritia.mbi.domain.usecase.product

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.ProductRecommendationDomain
import com.torritia.mbi.domain.repository.IProductRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ProductInteractor @Inject constructor(
	private val productRepository: IProductRepository
) : ProductUseCase {
	override fun getProductList(
		token: String,
		isForceRefresh: Boolean,
		customer: Customer?,
		distributorId: Long?
	): Flow<Resource<List<ProductDomain>>> {
		return productRepository.getProductList(token, isForceRefresh, customer, distributorId)
	}

	/**
	 * Fetches by calling the repository's getProductListById, not a method named getProductById.
	 */
	override suspend fun getProductById(id: Long): Flow<Resource<ProductDomain>> {
		return productRepository.getProductListById(id)
	}

	override suspend fun getProductRecommendation(token: String, productId: Long, customerId:Long): Flow<Resource<ProductRecommendationDomain>> {
		return productRepository.getProductRecommendation(token, productId, customerId)
	}
}
