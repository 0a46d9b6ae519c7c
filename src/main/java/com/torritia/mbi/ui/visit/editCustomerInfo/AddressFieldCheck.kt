/*
 * Checks the address text on each call: when it is blank and some restriction on an address field
 * is required, it sets an error on the address input and marks the first matching validation entry
 * invalid; otherwise it marks that entry valid.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import android.text.Editable
import com.torritia.mbi.databinding.FragmentEditCustomerBinding

fun checkAddressField(
fragment: EditCustomerFragment,
s: Editable?,
binding: FragmentEditCustomerBinding
) {
    // True when at least one restriction whose field name contains "address" has required set.
    val isAddressMustFilled =
        fragment.listRestrictions.filter { it.field.contains("address") && it.required }
            .isNotEmpty()
    val addressValidationList = fragment.listValidation.filter { it.field.contains("address") }
    with(s.toString()) {
        when {
            isBlank() -> {
                if (isAddressMustFilled) {
                    binding.edAddressValue.error = "Alamat tidak boleh kosong"
                    // Only the first validation entry whose field contains "address" is updated;
                    // with no such entry, only the error message is shown.
                    if (addressValidationList.isNotEmpty()) {
                        addressValidationList[0].valid = false
                    }
                } else {
                    if (addressValidationList.isNotEmpty()) {
                        addressValidationList[0].valid = true
                    }
                }
            }
            else -> {
                if (addressValidationList.isNotEmpty()) {
                    addressValidationList[0].valid = true
                }
            }
        }
    }
}
