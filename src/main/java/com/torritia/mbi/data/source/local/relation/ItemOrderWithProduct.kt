package com.torritia.mbi.data.source.local.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.torritia.mbi.data.source.local.entitiy.ItemOrderEntity
import com.torritia.mbi.data.source.local.entitiy.ProductEntity

/**
 * Room loads the product whose productCode equals the item's; null when no row matches.
 */
data class ItemOrderWithProduct(
    @Embedded val itemOrderEntity: ItemOrderEntity,
    @Relation(
        parentColumn = "productCode",
        entityColumn = "productCode"
    )
    val product: ProductEntity?,
)
