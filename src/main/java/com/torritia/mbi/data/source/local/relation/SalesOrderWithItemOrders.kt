/*
 * Room result that embeds a sales order plus every item order sharing its so_number, each with its
 * product.
 */
package com.torritia.mbi.data.source.local.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.torritia.mbi.data.source.local.entitiy.ItemOrderEntity
import com.torritia.mbi.data.source.local.entitiy.SalesOrderEntity

/**
 * entity = ItemOrderEntity is needed because the list holds a relation class, not the entity
 * itself.
 */
data class SalesOrderWithItemOrders(
    @Embedded val salesOrderEntity: SalesOrderEntity,
    @Relation(entity = ItemOrderEntity::class,
        parentColumn = "so_number",
        entityColumn = "so_number")
    val itemOrders: List<ItemOrderWithProduct>
)
