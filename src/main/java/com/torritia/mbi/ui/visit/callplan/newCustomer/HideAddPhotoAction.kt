/*
 * Hides the add-photo label and its background, which undoes what ShowAddPhotoAction shows.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import androidx.core.view.isVisible

class HideAddPhotoAction(private val fragment: NewCustomerFragment) {
    operator fun invoke(){
        fragment.binding.tvAddPhoto.isVisible = false
        fragment.binding.tvAddPhotoBackground.isVisible = false
    }
}
