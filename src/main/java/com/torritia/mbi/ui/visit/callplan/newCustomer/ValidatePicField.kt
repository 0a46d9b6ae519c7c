package com.torritia.mbi.ui.visit.callplan.newCustomer

import android.text.Editable
import com.torritia.mbi.databinding.FragmentEditCustomerBinding

/**
 * Sets the validity flag for the PIC field and shows an error on the PIC input, based on the
 * current text. Blank input fails only when a restriction whose field contains "pic" is required.
 */
fun NewCustomerFragment.validatePicField(
    s: Editable?,
    binding: FragmentEditCustomerBinding
) {
    val isMandatory = listRestrictions.any {
        it.field.contains("pic") && it.required
    }

    // Because this is a substring match, any field name containing "pic" shares this rule, and
    // only the first match is updated.
    val picValidation = listValidation.filter {
        it.field.contains("pic")
    }

    if (s.toString().isBlank()) {
        if (isMandatory) {
            binding.edPicValue.error = "PIC tidak boleh kosong"
            if (picValidation.isNotEmpty()) {
                picValidation[0].valid = false
            }
        } else {
            if (picValidation.isNotEmpty()) {
                picValidation[0].valid = true
            }
        }
    } else {
        // Any non-blank text is accepted without further checks.
        if (picValidation.isNotEmpty()) {
            picValidation[0].valid = true
        }
    }
}
