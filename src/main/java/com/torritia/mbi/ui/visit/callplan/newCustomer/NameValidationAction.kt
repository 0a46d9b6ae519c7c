/*
 * Checks the customer name text and stores the result in the fragment's isNameValid flag.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import android.text.Editable
import com.torritia.mbi.databinding.FragmentEditCustomerBinding

class NameValidationAction(
    private val s: Editable?,
    private val binding: FragmentEditCustomerBinding,
    private val fragment: NewCustomerFragment,
) {
    operator fun invoke() {

        // Blank means empty or whitespace only. A null Editable prints as "null", so it counts as
        // filled in.
        if (s.toString().isBlank()) {
            binding.edNameValue.error = "Nama tidak boleh kosong"
            fragment.isNameValid = false
        } else fragment.isNameValid = true

    }
}
