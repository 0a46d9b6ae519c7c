/*
 * Holds one sales order's header: visit, sync and upload state, error message, remark, delivery
 * date, and amounts before and after tax.
 */
package com.torritia.mbi.domain.model

/**
 * Only timestamp, salesAmount (zero) and tax may be omitted or null.
 */
data class SalesOrderDomain(
    var orderNumber: String,
    var timestamp: String? = null,
    var visitId: Long,
    var isSynchronize: Boolean,
    var uploadStatus: String,
    var salesAmount: Long = 0,  //summation of product amount without adding tax only
    var errorMsg: String,
    var uuid: String?,
    var remark: String,
    var estimatedDeliveryDate: String,
    var isFetchedFromServer:Boolean,
    var salesAmountAfterTax: Long,
    var tax: Double?,
)
