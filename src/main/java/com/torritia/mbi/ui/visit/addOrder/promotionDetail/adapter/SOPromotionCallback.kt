/*
 * Single-method callback, usable as a lambda, that receives the clicked PromotionWithProduct.
 */
package com.torritia.mbi.ui.visit.addOrder.promotionDetail.adapter

import com.torritia.mbi.ui.visit.addOrder.PromotionWithProduct

fun interface SOPromotionCallback {
    fun onClick(data: PromotionWithProduct)
}
