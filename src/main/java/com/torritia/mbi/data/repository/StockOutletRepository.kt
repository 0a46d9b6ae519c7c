/*
 * Stores, deletes, counts and reads the stock outlets recorded for a visit, passing each call to
 * the local stock outlet data source. The read path joins each stock outlet snapshot with the
 * current product list. It copies each outlet's base quantity onto its product, runs unit
 * conversion, and emits the whole list as a Resource.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalProductDataSource
import com.torritia.mbi.data.source.local.datasource.LocalStockOutletDataSource
import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.repository.IStockOutletRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Singleton
class StockOutletRepository @Inject constructor(
    private val localStockOutletRepository: LocalStockOutletDataSource,
    private val localProductDataSource: LocalProductDataSource

) : IStockOutletRepository {

    override suspend fun insertStockOutlet(productDomain: ProductDomain, visitId: Long) {
        localStockOutletRepository.insert(
            DataMapper.mapProductDomainToStockOutletEntity(
                productDomain,
                visitId
            )
        )
    }

    override suspend fun getStockOutletByVisitId(visitId: Long): Flow<Resource<List<ProductDomain>>> {
        return flow<Resource<List<ProductDomain>>> {
            // Each new stock outlet emission rebuilds the result. It reads only the first product
            // snapshot, so product changes alone do not trigger a new emission.
            localStockOutletRepository.getStockOutlets(visitId)
                .catch {
                    // Turns a failure from the stock outlet query into an Error value instead of
                    // ending the flow with an exception.
                    emit(Resource.Error(it.toString()))
                }.collect { stockOutlets ->
                    val productEntityFlow = localProductDataSource.getProduct()
                    val productEntities = productEntityFlow.firstOrNull() ?: emptyList()

                    // The result holds every product, not just those with outlets. For example,
                    // with products A and B and one outlet for B with baseUnitQty 5, A keeps its
                    // mapped baseQty and B gets 5.
                    val listDomain = if (productEntities.isNotEmpty())
                        DataMapper.mapProductEntitiesToProductDomains(productEntities)
                    else emptyList()

                    // Copy each stock outlet's base quantity onto the matching product
                    stockOutlets.forEach {
                        val stockOutlets = listDomain.filter { domain ->
                            it.product?.productId == domain.productId
                        }

                        // Only the first matching product is updated.
                        if (stockOutlets.isNotEmpty()) {
                            stockOutlets[0].baseQty = it.stockOutlet.baseUnitQty
                        }
                    }

                    val productDomain =
                        ProductCalculationUtils.calculateUnitConversionProductDomain(listDomain)
                    emit(Resource.Success(productDomain))
                }
        }.catch {
            emit(Resource.Error(it.toString()))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun deleteStockOutletByVisitIdAndProductId(visitId: Long, productId: Long) {
        localStockOutletRepository.deleteStockOutletByVisitIdAndProductId(visitId, productId)
    }

    override suspend fun getCountStockOutletByVisitId(visitId: Long): Flow<Int> {
        return localStockOutletRepository.getCountStockOutletByVisitId(visitId)
    }

}
