/*
 * Room result pairing a stock outlet row with the product whose id equals its product_id.
 */
package com.torritia.mbi.data.source.local.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.torritia.mbi.data.source.local.entitiy.ProductEntity
import com.torritia.mbi.data.source.local.entitiy.StockOutletEntity

/**
 * product is null when no product row has a matching id.
 */
data class StockOutletWithProduct(
    @Embedded val stockOutlet: StockOutletEntity,
    @Relation(
        parentColumn = "product_id",
        entityColumn = "id"
    )
    val product: ProductEntity?,
)
