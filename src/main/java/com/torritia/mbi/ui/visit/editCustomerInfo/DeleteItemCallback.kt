/*
 * Callback through which the image list reports a delete tap.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import com.torritia.mbi.domain.model.ImageDomain

interface DeleteItemCallback {
    fun onDelete(data: ImageDomain)
}
