/*
 * Makes the add-photo label and its background visible together; hideAddPhoto reverses this.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import android.view.View

fun showAddPhoto(fragment: EditCustomerFragment) {
    fragment.binding.apply {
        tvAddPhoto.visibility = View.VISIBLE
        tvAddPhotoBackground.visibility = View.VISIBLE
    }
}
