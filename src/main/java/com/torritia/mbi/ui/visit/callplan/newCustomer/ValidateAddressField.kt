/*
 * Sets the validity flag for the address field and shows an error on the address input, based on
 * the current text. The required rule comes from listRestrictions, and the result goes to the
 * first listValidation entry whose field name contains "address".
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import android.text.Editable
import com.torritia.mbi.databinding.FragmentEditCustomerBinding

fun NewCustomerFragment.validateAddressField(
    s: Editable?,
    binding: FragmentEditCustomerBinding
) {
    // Matching is by substring, so a restriction named "billing_address" would also make the
    // address required.
    val isMandatory = listRestrictions.any {
        it.field.contains("address") && it.required
    }

    val addressValidation = listValidation.filter {
        it.field.contains("address")
    }

    if (s.toString().isBlank()) {
        if (isMandatory) {
            binding.edAddressValue.error = "Alamat tidak boleh kosong"
            if (addressValidation.isNotEmpty()) {
                // Only the first matching entry changes. With no matching entry, only the error
                // text is set.
                addressValidation[0].valid = false
            }
        } else {
            if (addressValidation.isNotEmpty()) {
                addressValidation[0].valid = true
            }
        }
    } else {
        // Any non-blank text counts as valid. The address format is not checked.
        if (addressValidation.isNotEmpty()) {
            addressValidation[0].valid = true
        }
    }
}
