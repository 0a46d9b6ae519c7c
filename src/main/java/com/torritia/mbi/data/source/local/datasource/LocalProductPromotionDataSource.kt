/*
 * Serves product promotions from ProductPromotionDao as Flows. Callers can get all rows, rows for
 * a date, active rows with and without a limit, and lookups by one or several ids. Writes are a
 * bulk insert and a delete-all, and neither suspends.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.ProductPromotionEntity
import com.torritia.mbi.data.source.local.room.ProductPromotionDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalProductPromotionDataSource @Inject constructor(
    private val productPromotionDao: ProductPromotionDao
) {
    fun insert(items: List<ProductPromotionEntity>) {
        return productPromotionDao.insert(items)
    }

    fun deleteAllProductPromotion() {
        return productPromotionDao.deleteAllProductPromotion()
    }

    fun getProductPromotionList(): Flow<List<ProductPromotionEntity>> {
        return productPromotionDao.getProductPromotion()
    }

    fun getProductPromotionByDate(date: String): Flow<List<ProductPromotionEntity>> {
        return productPromotionDao.getProductPromotionByDate(date)
    }
    /**
     * getActiveProductPromotionList and its Limit variant take the same date and differ only in
     * which DAO query runs, so any cap on the number of rows is set there.
     */
    fun getActiveProductPromotionList(date: String): Flow<List<ProductPromotionEntity>> {
        return productPromotionDao.getActiveProductPromotion(date = date)
    }

    fun getActiveProductPromotionListLimit(date: String): Flow<List<ProductPromotionEntity>> {
        return productPromotionDao.getActiveProductPromotionLimit(date = date)
    }

    fun getProductPromotionById(id: Long): Flow<ProductPromotionEntity?> {
        return productPromotionDao.getProductPromotionById(id = id)
    }

    /**
     * An empty ids list is handed to the DAO as it is.
     */
    fun getProductPromotionByIds(ids: List<Long>): Flow<List<ProductPromotionEntity>> {
        return productPromotionDao.getProductPromotionByIds(ids)
    }



}
