/*
 * Links period, channel and product group ids; only endDate is nullable.
 */
package com.torritia.mbi.domain.model

data class MustStockDomain(
    var id: Long,
    var periodId: Long,
    var channelId: Long,
    var productGroupId: Long,
    var startDate: String,
    var endDate: String?
)
