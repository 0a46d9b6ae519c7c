/*
 * Forwards stock-per-outlet records to StockOutletDao. It covers single or list inserts, a Flow of
 * a visit's stock rows joined with their product, a Flow count for one visit, and deletes either
 * by visit and product or of every row. None of the calls suspend, so writes run on whatever
 * thread the caller uses.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.StockOutletEntity
import com.torritia.mbi.data.source.local.relation.StockOutletWithProduct
import com.torritia.mbi.data.source.local.room.StockOutletDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalStockOutletDataSource @Inject constructor(private val stockOutletDao: StockOutletDao) {

    /**
     * The single-item insert maps to the DAO's insertStockOutlet, not to its list insert.
     */
    fun insert(stockOutlet: StockOutletEntity) {
        stockOutletDao.insertStockOutlet(stockOutlet)
    }

    fun insert(stockOutlets: List<StockOutletEntity>) {
        stockOutletDao.insert(stockOutlets)
    }

    fun getStockOutlets(visitId: Long): Flow<List<StockOutletWithProduct>> {
        return stockOutletDao.getStockOutlets(visitId)
    }

    fun deleteStockOutletByVisitIdAndProductId(visitId: Long, productId: Long) {
        stockOutletDao.deleteStockOutletByVisitIdAndProductId(visitId, productId)
    }

    fun deleteAllStockOutlet() {
        stockOutletDao.deleteAllStockOutlet()
    }

    fun getCountStockOutletByVisitId(visitId: Long): Flow<Int> {
        return stockOutletDao.getCountStockOutletByVisitId(visitId)
    }
}
