/*
 * Hides the add-photo label and its background together, mirroring showAddPhoto.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import android.view.View

fun hideAddPhoto(fragment: EditCustomerFragment) {
    fragment.binding.apply {
        tvAddPhoto.visibility = View.GONE
        tvAddPhotoBackground.visibility = View.GONE
    }
}
