/*
 * Defines the Room row stored in the customers table, one per customer code. Several Kotlin
 * property names differ from their stored column names (isSynchronize, errorMsg, statusUpload,
 * categoryId), so raw SQL must use the column names.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.torritia.mbi.data.source.local.model.PromotionHistoryItem

/**
 * The primary key is code, not customerId, so two rows cannot share a code, while customerId can
 * repeat, such as the default 0 on several rows. Room needs a type converter to store
 * promotionHistories.
 */
@Entity(tableName = "customers")
data class CustomerEntity(
    var customerId: Long = 0L,
    @ColumnInfo(name = "employee_id")
    var employeeId: Long,
    @PrimaryKey
    @ColumnInfo(name = "code")
    var code: String = "",
    var name: String = "",
    var address: String? = "",
    var latitude: Double?,
    var longitude: Double?,
    var phone: String? = null,
    var channelId: Long?,
    @ColumnInfo(name = "category")
    var categoryId: Long?,
    var paymentTermId: Long?,
    var visitFrequencyId: Long?,
    var email: String?,
    var lastVisitTime: String? = null,
    @ColumnInfo(name = "isSynchronized")
    var isSynchronize: Boolean,
    @ColumnInfo(name = "reason")
    var errorMsg: String = "",
    @ColumnInfo(name = "status")
    var statusUpload: String? = null,
    var active: Boolean?,
    var lonLatLocked: Boolean,
    var warehouseId: Long?,
    var warehouseName: String?,
    var warehousePhone: String?,
    var promotionHistories: List<PromotionHistoryItem>,
    var orderLimit: Long?,
    var isNoo: Boolean,
    var pic: String?,
)
