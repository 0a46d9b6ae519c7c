/*
 * Finds a product's code for one distributor. The list is scanned in order, the first item whose
 * distributor id matches wins, and null means no match.
 */
package com.torritia.mbi.data.utils.dataMapper

import com.torritia.mbi.data.source.remote.response.DistributorProductCodeItem

object ProductDistributorCodeUtils {

    fun getDistributorCodeByDistributorId(productDistributors: List<DistributorProductCodeItem>, userDistributorId: Long): String? {
        productDistributors.forEach { item ->
            if (item.distributor.id == userDistributorId) {
                return item.code
            }
        }
        return null
    }
}
