/*
 * Pairs a first-unit quantity with its ProductOutletStock in a mutable data class.
 */
package com.torritia.mbi.data.source.remote.request

data class OutletStock(
    var firstUnitQty: Int,
    var product: ProductOutletStock
)
