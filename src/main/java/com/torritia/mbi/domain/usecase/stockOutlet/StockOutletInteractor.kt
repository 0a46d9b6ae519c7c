/*
 * Implements the stock-outlet use case by passing each call unchanged to IStockOutletRepository,
 * keyed by visit id and, for deletion, also product id. No logic is added here, so the handling of
 * missing or duplicate records depends on the repository.
 */
package com.torritia.mbi.domain.usecase.stockOutlet

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.repository.IStockOutletRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class StockOutletInteractor @Inject constructor(
    private val stockOutletRepository: IStockOutletRepository,
) : StockOutletUseCase {

    override suspend fun insertStockOutlet(productDomain: ProductDomain, visitId: Long) {
        stockOutletRepository.insertStockOutlet(productDomain, visitId)
    }

    override suspend fun getStockOutletByVisitId(visitId: Long): Flow<Resource<List<ProductDomain>>> {
        return stockOutletRepository.getStockOutletByVisitId(visitId)
    }

    override suspend fun deleteStockOutletByVisitIdAndProductId(visitId: Long, productId: Long) {
        stockOutletRepository.deleteStockOutletByVisitIdAndProductId(visitId, productId)
    }

    /**
     * The count comes back as a Flow taken directly from the repository, not as a single value.
     */
    override suspend fun getCountStockOutletByVisitId(visitId: Long): Flow<Int> {
        return stockOutletRepository.getCountStockOutletByVisitId(visitId)
    }
}
