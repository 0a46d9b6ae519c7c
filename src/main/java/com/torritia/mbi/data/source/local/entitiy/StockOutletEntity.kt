package com.torritia.mbi.data.source.local.entitiy

/**
 * Every field must be supplied, since none has a default.
 */
data class StockOutletEntity(
    var stockOutletId : Long,
    var visitId: Long,
    var productId: Long,
    var baseUnitQty: Int
)
