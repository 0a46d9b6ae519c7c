/*
 * Validates the email text on each call: blank text fails only when some restriction on an email
 * field is required, and non-blank text fails unless it matches the platform's email address
 * pattern. The result goes to the first validation entry whose field contains "email", and each
 * failure also sets an error message on the email input.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import android.text.Editable
import android.util.Patterns
import com.torritia.mbi.databinding.FragmentEditCustomerBinding

fun checkEmailField(
    fragment: EditCustomerFragment,
    s: Editable?,
    binding: FragmentEditCustomerBinding
) {
    val isEmailMustFilled =
        fragment.listRestrictions.filter { it.field.contains("email") && it.required }.isNotEmpty()
    val emailValidationList = fragment.listValidation.filter { it.field.contains("email") }
    with(s.toString()) {
        when {
            // Whitespace-only text counts as blank, so "  " is judged by the required rule and not
            // by the email pattern.
            trim().isBlank() -> {
                if (isEmailMustFilled) {
                    binding.edEmailValue.error = "Email tidak boleh kosong"
                    if (emailValidationList.isNotEmpty()) {
                        emailValidationList[0].valid = false
                    }
                } else {
                    if (emailValidationList.isNotEmpty()) {
                        emailValidationList[0].valid = true
                    }
                }
            }

            isNotBlank() -> {
                if (!Patterns.EMAIL_ADDRESS.matcher(this).matches()) {
                    binding.edEmailValue.error = "Format email tidak sesuai"
                    if (emailValidationList.isNotEmpty()) {
                        emailValidationList[0].valid = false
                    }
                } else {
                    if (emailValidationList.isNotEmpty()) {
                        emailValidationList[0].valid = true
                    }
                }
            }
        }
    }
}
