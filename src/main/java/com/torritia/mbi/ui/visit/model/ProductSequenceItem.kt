package com.torritia.mbi.ui.visit.model

/**
 * Where a product sheet stands in a promotion's run of products: itemSequence is 1-based and
 * lastSequence is the number of products, so the two are equal on the last one. Travels as JSON.
 */
data class ProductSequenceItem(
    var itemSequence: Int,
    var lastSequence: Int,
)
