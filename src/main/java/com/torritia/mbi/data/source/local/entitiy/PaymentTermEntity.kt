/*
 * Defines the Room table payment_term, with one row per payment term keyed by id and an optional
 * day count and description.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The Kotlin property isDefault is stored in the column is_cod, which defaults to 0, read as
 * false.
 */
@Entity(tableName = "payment_term")
data class PaymentTermEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val paymentId: Long,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "day")
    val days: Int?,
    @ColumnInfo(name = "description")
    val description: String?,
    @ColumnInfo(name = "is_cod", defaultValue = "0")
    val isDefault: Boolean = false,
)
