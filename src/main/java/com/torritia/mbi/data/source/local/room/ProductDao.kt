/*
 * Stores the product catalogue. Most list reads return only rows with display_product = 1 as live
 * Flows; single-row, batch insert, update and full-clear operations are also provided.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.torritia.mbi.data.source.local.entitiy.ProductEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductDao {
    @Insert
    suspend fun insert(product: ProductEntity)

    @Insert
    suspend fun insert(products: List<ProductEntity>)

    @Update
    suspend fun update(product: ProductEntity)

    @Delete
    suspend fun delete(product: ProductEntity)

    /**
     * Newest ids first, so a higher id appears earlier in the list.
     */
    @Query("select * from product_table where display_product is 1 order by id desc")
    fun getProduct(): Flow<List<ProductEntity>>

    /**
     * Returns visible products whose id is not in ids, for example products not already in a stock
     * outlet list.
     */
    @Query("select * from product_table where id not in (:ids) and display_product is 1")
    fun getProductNotStockOutlet(ids: List<Long>): Flow<List<ProductEntity>>

    @Query("select * from product_table where id= :id")
    fun getProductById(id:Long): Flow<ProductEntity>

    @Query("delete from product_table where 1")
    suspend fun deleteAllProducts()
}
