package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Immutable; data-class equality compares both id and name.
 */
@Entity(tableName = "customer_category")
data class CustomerCategoryEntity(
    @PrimaryKey
    @ColumnInfo(name = "category_id")
    val customerCategoryId: Long,
    val name: String
)
