package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tbl_payment_terms")
data class PaymentTermEntity(
    @PrimaryKey
    @ColumnInfo(name = "paymentId")
    val paymentId: Long,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "days")
    val days: Int?,
    @ColumnInfo(name = "description")
    val description: String?,
    @ColumnInfo(name = "isDefault", defaultValue = "0")
    val isDefault: Boolean = false,
)
