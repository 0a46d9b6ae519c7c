/*
 * Declares stock outlet records keyed by visit. It inserts a ProductDomain for a visit, deletes
 * one by visit and product id, lists the products for a visit, and counts them.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ProductDomain
import kotlinx.coroutines.flow.Flow

interface IStockOutletRepository {
    suspend fun insertStockOutlet(productDomain: ProductDomain, visitId: Long)

    suspend fun deleteStockOutletByVisitIdAndProductId(visitId: Long, productId: Long)

    suspend fun getStockOutletByVisitId(visitId: Long): Flow<Resource<List<ProductDomain>>>

    /**
     * Emits a plain Int count, not wrapped in Resource.
     */
    suspend fun getCountStockOutletByVisitId(visitId: Long): Flow<Int>
}
