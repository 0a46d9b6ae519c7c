/*
 * Callback through which the stock-outlet list reports a clicked product.
 */
package com.torritia.mbi.ui.stockOutlet.adapter

import com.torritia.mbi.domain.model.ProductDomain

interface OnStockOutletClickListener {
    fun onClick(productDomain: ProductDomain)
}
