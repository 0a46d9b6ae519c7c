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
    // Its own column name: the customers queries join this table with SELECT *, where a second
    // "name" column would be read as the customer's name.
    @ColumnInfo(name = "category_name")
    val name: String
)
