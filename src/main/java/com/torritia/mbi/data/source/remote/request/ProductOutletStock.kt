package com.torritia.mbi.data.source.remote.request

/**
 * Product reference inside an uploaded outlet stock; only the product id is sent.
 */
data class ProductOutletStock(
    var id: Long
)
