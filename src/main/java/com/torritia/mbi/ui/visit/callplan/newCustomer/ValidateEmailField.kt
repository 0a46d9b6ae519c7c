/*
 * Checks the email input in two stages. Blank input is an error only if a restriction whose field
 * contains "email" is marked required. Non-blank input must match the platform email pattern. The
 * outcome is written to the first listValidation entry whose field contains "email".
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import android.text.Editable
import android.util.Patterns
import com.torritia.mbi.databinding.FragmentEditCustomerBinding

fun NewCustomerFragment.validateEmailField(
    s: Editable?,
    binding: FragmentEditCustomerBinding
) {
    val isMandatory = listRestrictions.any {
        it.field.contains("email") && it.required
    }

    val emailValidation = listValidation.filter {
        it.field.contains("email")
    }

    // Whitespace-only text counts as empty, so it is handled by the required rule rather than the
    // format check.
    if (s.toString().trim().isBlank()) {
        if (isMandatory) {
            binding.edEmailValue.error = "Email tidak boleh kosong"
            if (emailValidation.isNotEmpty()) {
                emailValidation[0].valid = false
            }
        } else {
            if (emailValidation.isNotEmpty()) {
                emailValidation[0].valid = true
            }
        }
    } else {
        if (s.toString().isNotBlank() && !Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches()) {
            binding.edEmailValue.error = "Format email tidak sesuai"
            if (emailValidation.isNotEmpty()) {
                emailValidation[0].valid = false
            }
        } else {
            // Optional blank input and well-formed addresses both end up valid.
            if (emailValidation.isNotEmpty()) {
                emailValidation[0].valid = true
            }
        }
    }
}
