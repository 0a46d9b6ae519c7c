/*
 * Catalogue choice between showing and hiding out-of-stock products.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.model

enum class ProductFilterEnum {
    SHOW_OUT_OF_STOCK,
    HIDE_OUT_OF_STOCK
}
