/*
 * Sets the validity flag for the contact field and shows an error on the contact input, based on
 * the current text. Blank input fails only when a restriction whose field contains "phone" is
 * required.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import android.text.Editable
import com.torritia.mbi.databinding.FragmentEditCustomerBinding

fun NewCustomerFragment.validatePhoneField(
    s: Editable?,
    binding: FragmentEditCustomerBinding
) {
    // Any single required restriction with a matching name is enough to make blank input invalid.
    val isMandatory = listRestrictions.any {
        it.field.contains("phone") && it.required
    }

    val phoneValidation = listValidation.filter {
        it.field.contains("phone")
    }

    if (s.toString().isBlank()) {
        if (isMandatory) {
            binding.edContactValue.error = "Kontak tidak boleh kosong"
            if (phoneValidation.isNotEmpty()) {
                phoneValidation[0].valid = false
            }
        } else {
            if (phoneValidation.isNotEmpty()) {
                phoneValidation[0].valid = true
            }
        }
    } else {
        // Any non-blank text is accepted. Neither digits nor length are checked.
        if (phoneValidation.isNotEmpty()) {
            phoneValidation[0].valid = true
        }
    }
}
