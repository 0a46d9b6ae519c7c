package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.ProductRecommendationDomain
import kotlinx.coroutines.flow.Flow

interface IProductRepository {
    /**
     * isForceRefresh has a default but comes before customer. Positional callers must pass it,
     * while named arguments let it be skipped.
     */
    fun getProductList(
        token: String,
        isForceRefresh: Boolean = false,
        customer: Customer?,
        distributorId: Long? = null
    ): Flow<Resource<List<ProductDomain>>>

    suspend fun getProductListById(id: Long): Flow<Resource<ProductDomain>>

    suspend fun getProductRecommendation(
        token: String,
        productId: Long,
        customerId: Long
    ): Flow<Resource<ProductRecommendationDomain>>
}
