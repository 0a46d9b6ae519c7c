/*
 * Checks the contact text against the fragment's phone restrictions. It records the result on the
 * first phone validation entry, and flags the field when a required phone is left blank.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import android.text.Editable
import com.torritia.mbi.databinding.FragmentEditCustomerBinding

fun validateContact(
    fragment: EditCustomerFragment,
    binding: FragmentEditCustomerBinding,
    s: Editable?
) {
    // Only restrictions marked required count, so a blank value passes when none apply.
    val listRestrict = fragment.listRestrictions.filter { it.field.contains("phone") && it.required }
    val listValid = fragment.listValidation.filter { it.field.contains("phone") }

    if (s.toString().isBlank()) {
        if (listRestrict.isNotEmpty()) {
            binding.edContactValue.error = "Kontak tidak boleh kosong"
            if (listValid.isNotEmpty()) {
                listValid[0].valid = false
            }
        } else {
            if (listValid.isNotEmpty()) {
                listValid[0].valid = true
            }
        }
    } else {
        if (listValid.isNotEmpty()) {
            listValid[0].valid = true
        }
    }
}
