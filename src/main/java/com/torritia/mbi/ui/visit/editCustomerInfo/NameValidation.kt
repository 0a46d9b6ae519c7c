/*
 * Marks the name valid unless the text is blank, in which case the field shows an error and the
 * fragment flag is cleared.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import android.text.Editable
import com.torritia.mbi.databinding.FragmentEditCustomerBinding

fun validateName(fragment: EditCustomerFragment, binding: FragmentEditCustomerBinding, s: Editable?) {
    if (s.toString().isBlank()) {
        binding.edNameValue.error = "Nama tidak boleh kosong"
        fragment.isNameValid = false
    } else {
        fragment.isNameValid = true
    }
}
