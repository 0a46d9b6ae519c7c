/*
 * Holds one customer's mutable record: identifiers, contact details, coordinates, images, sync and
 * upload status, warehouse details and promotion history. As a data class, equality and copy use
 * every constructor property.
 */
package com.torritia.mbi.domain.model

/**
 * Properties without defaults, such as employeeId, latitude, isSynchronize, errorMsg and
 * warehouseId, must be given at construction; the others start at 0L, empty strings, null or an
 * empty list.
 */
data class Customer(
    var customerId: Long = 0L,
    var employeeId: Long,
    var customerCode: String = "",
    var name: String = "",
    var address: String? = "",
    var latitude: Double?,
    var longitude: Double?,
    var distance: Double? = null,
    var images: List<ImageDomain>,
    var phone: String? = null,
    var channelId: Long? = null,
    var categoryId: Long? = null,
    var paymentTermId: Long? = null,
    var visitFrequencyId: Long? = null,
    var email: String? = null,
    var lastVisitTime: String?,
    var isSynchronize: Boolean,
    var errorMsg: String,
    var statusUpload: String? = null,
    var active: Boolean?,
    var attachment: List<ImageDomain> = arrayListOf(),
    var lonLatLocked: Boolean,

    var warehouseId: Long?,
    var warehouseName: String?,
    var warehousePhone: String?,
    var promotionHistories: List<PromotionHistoryDomain>,
    var orderLimit: Long?,
    var isNoo: Boolean,
    var pic : String?
)
