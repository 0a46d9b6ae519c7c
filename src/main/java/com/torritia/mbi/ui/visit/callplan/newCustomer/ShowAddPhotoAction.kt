/*
 * Shows the add-photo label and its background, which undoes what HideAddPhotoAction hides.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import androidx.core.view.isVisible

class ShowAddPhotoAction(private val fragment: NewCustomerFragment){
    operator fun invoke() {
        fragment.binding.tvAddPhoto.isVisible = true
        fragment.binding.tvAddPhotoBackground.isVisible = true
    }
}
