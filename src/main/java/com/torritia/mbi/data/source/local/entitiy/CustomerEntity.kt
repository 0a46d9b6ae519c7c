package com.torritia.mbi.data.source.local.entitiy

import com.torritia.mbi.data.source.local.model.PromotionHistoryItem

/**
 * Only a few fields have defaults; all others must be passed. Every property is var, so changing
 * one after insertion into a hash set or map alters its hashCode.
 */
data class CustomerEntity(
    var customerId: Long = 0L,
    var employeeId: Long,
    var code: String = "",
    var name: String = "",
    var address: String? = "",
    var latitude: Double?,
    var longitude: Double?,
    var phone: String? = null,
    var channelId: Long?,
    var categoryId: Long?,
    var paymentTermId: Long?,
    var visitFrequencyId: Long?,
    var email: String?,
    var lastVisitTime: String? = null,
    var isSynchronize: Boolean,
    var errorMsg: String = "",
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
