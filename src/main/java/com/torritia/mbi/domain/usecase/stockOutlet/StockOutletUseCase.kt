/*
 * Lists the stock-outlet operations for a visit: insert a product, read the visit's products as a
 * Resource-wrapped Flow, delete one product, and count entries.
 */
package com.torritia.mbi.domain.usecase.stockOutlet

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ProductDomain
import kotlinx.coroutines.flow.Flow

interface StockOutletUseCase {
    suspend fun insertStockOutlet(productDomain: ProductDomain, visitId: Long)

    suspend fun getStockOutletByVisitId(visitId: Long): Flow<Resource<List<ProductDomain>>>

    suspend fun deleteStockOutletByVisitIdAndProductId(visitId: Long, productId: Long)

    suspend fun getCountStockOutletByVisitId(visitId: Long): Flow<Int>
}
