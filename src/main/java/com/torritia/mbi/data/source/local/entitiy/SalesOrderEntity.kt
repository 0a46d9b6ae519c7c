package com.torritia.mbi.data.source.local.entitiy

/**
 * Only timestamp, errorMsg, statusUpload and uuid have defaults; every other field must be passed.
 */
data class SalesOrderEntity (

    var orderNumber : String,
    var timestamp : String? = null,
    var visitId : Long,
    var isSynchronize : Boolean,
    var errorMsg : String = "",
    var statusUpload : String? = null,
    var salesAmount : Long,
    var uuid : String? = null,
    var remark : String,
    var estimatedDeliveryDate : String,
    var salesAmountAfterTax : Long,
    var tax : Double?
)
