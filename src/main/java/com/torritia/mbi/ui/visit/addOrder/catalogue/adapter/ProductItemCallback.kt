/*
 * Receives the product a user taps in a product list.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.adapter

import com.torritia.mbi.domain.model.ProductDomain

interface ProductItemCallback {
    fun onClick(productDomain: ProductDomain)
}
