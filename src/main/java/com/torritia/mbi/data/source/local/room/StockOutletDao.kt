/*
 * Keeps one stock-outlet record per product and visit. insertStockOutlet looks up that pair first
 * and reuses the stored id, so the REPLACE insert overwrites that row instead of adding another.
 * Reads by visit come as flows that emit again when the table changes.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torritia.mbi.data.source.local.entitiy.StockOutletEntity
import com.torritia.mbi.data.source.local.relation.StockOutletWithProduct
import kotlinx.coroutines.flow.Flow

@Dao
interface StockOutletDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(stockOutlet: StockOutletEntity)

    @Query("""
        SELECT * FROM
        stock_outlet WHERE product_id = :productId AND visit_id = :visitId
    """)
    fun getStockOutletByVisitIdAndProductId(
        productId: Long,
        visitId: Long
    ): List<StockOutletEntity>

    @Query("""
        DELETE FROM stock_outlet WHERE visit_id = :visitId AND product_id = :productId
    """)
    fun deleteStockOutletByVisitIdAndProductId(visitId: Long, productId: Long)

    /**
     * Emits the new count each time stock_outlet changes, and 0 when the visit has no rows.
     */
    @Query("""
        SELECT COUNT(*) FROM stock_outlet WHERE visit_id = :visitId
    """)
    fun getCountStockOutletByVisitId(visitId: Long): Flow<Int>

    /**
     * The passed entity is changed in place. If several rows already match, only the first one's
     * id is reused and the others stay.
     */
    @Transaction
    fun insertStockOutlet(stockOutlet: StockOutletEntity) {
        val oldStockOutlet = getStockOutletByVisitIdAndProductId(
            productId = stockOutlet.productId,
            visitId = stockOutlet.visitId
        )

        if (oldStockOutlet.isNotEmpty()) {
            stockOutlet.stockOutletId =oldStockOutlet[0].stockOutletId
        }
        insert(stockOutlet)
    }

    @Transaction
    @Query("""
        SELECT * FROM
        stock_outlet WHERE visit_id = :visitId
    """)
    fun getStockOutlets(visitId: Long): Flow<List<StockOutletWithProduct>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(stockOutlets: List<StockOutletEntity>)

    @Query("""
        DELETE FROM stock_outlet
    """)
    fun deleteAllStockOutlet()
}
