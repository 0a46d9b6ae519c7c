package com.torritia.mbi.ui.visit.addOrder.catalogue.model

/**
 * One option of the catalogue's stock filter sheet: the label shown and the filter it applies.
 */
data class ProductFilterModel(
    var name: String,
    var type: ProductFilterEnum,
)
