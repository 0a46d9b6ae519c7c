/*
 * Groups an order's number, timestamp, product lines, remark, delivery date and totals before and
 * after tax.
 */
package com.torritia.mbi.data.source.remote.request

data class SalesOrders(
    var orderNumber: String,
    var timestamp: String,
    var items: List<Product>,
    var salesAmount: Long,
    var remark: String,
    var estimatedDeliveryDate: String,
    var salesAmountAfterTax: Long,
    var tax: Double?
)
