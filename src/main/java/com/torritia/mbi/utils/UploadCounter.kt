/*
 * Counts a customer's pending uploads: the customer, its visit, the visit's sales orders, its
 * images and the given merchandising entries, skipping anything already synchronized or marked
 * "uploading".
 */
package com.torritia.mbi.utils

import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.Visit

object UploadCounter {
    fun countUpload(customer: Customer, visit: Visit?, merchandising: List<MerchandisingDomain>): Int {
        var total = 0
        if (!customer.isSynchronize) total++
        if (visit != null) {
            if (!visit.isSynchronize) total++
            var salesOrderCount = 0
            visit.salesOrderDomain.filter {
                // A null salesOrder makes let return null, which is not == true, so that entry is
                // not counted.
                it.salesOrder?.let { salesOrder ->
                    !salesOrder.isSynchronize && salesOrder.uploadStatus != "uploading"
                } == true
            }.also {
                salesOrderCount = salesOrderCount.plus(it.size)
            }
            total += salesOrderCount
        }
        // Example: three unsynchronized images, one with status "uploading", add 2.
        customer.images.filterIndexed { _, imageDomain ->
            !imageDomain.isSynchronized && imageDomain.statusUpload != "uploading"
        }.also {
            total = total.plus(it.size)
        }
        merchandising.filterIndexed { _, merchandisingDomain ->
            !merchandisingDomain.isSynchronize && merchandisingDomain.statusUpload != "uploading"
        }.also {
            total = total.plus(it.size)
        }
        return total
    }
}
