/*
 * Gives callers Flow reads of products and suspend writes, all delegated to ProductDao.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.ProductEntity
import com.torritia.mbi.data.source.local.room.ProductDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalProductDataSource @Inject constructor(
    private val productDao: ProductDao
) {



    fun getProduct(): Flow<List<ProductEntity>> {
        return productDao.getProduct()
    }

    fun getProductById(id: Long): Flow<ProductEntity?> {
        return productDao.getProductById(id = id)
    }

    /**
     * The ids are passed as given, and which products count as not stocked for the outlet is
     * decided in the DAO query.
     */
    fun getProductNotStockOutlet(ids: List<Long>): Flow<List<ProductEntity>> {
        return productDao.getProductNotStockOutlet(ids)
    }


    suspend fun insertProduct(product: ProductEntity) {
        return productDao.insert(product)
    }

    /**
     * insertProduct and insertProducts both call the DAO's overloaded insert, one with a single
     * entity and one with a list.
     */
    suspend fun insertProducts(products: List<ProductEntity>) {
        return productDao.insert(products)
    }

    suspend fun updateProduct(product: ProductEntity) {
        return productDao.update(product = product)
    }

    suspend fun deleteAllProducts() {
        return productDao.deleteAllProducts()
    }
}
