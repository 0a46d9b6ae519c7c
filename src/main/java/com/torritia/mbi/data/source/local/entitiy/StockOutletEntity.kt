/*
 * Room row for the stock of one product found on one visit, counted in base units.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "stock_outlet")
data class StockOutletEntity(
    @PrimaryKey(autoGenerate = true)
    var stockOutletId : Long,
    @ColumnInfo(name = "visit_id")
    var visitId: Long,
    @ColumnInfo(name = "product_id")
    var productId: Long,
    var baseUnitQty: Int
)
