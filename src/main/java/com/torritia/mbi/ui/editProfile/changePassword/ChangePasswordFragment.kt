/*
 * Runs the change-password screen, keeping three validity flags for the old, new and confirm
 * fields and using them to gate the save button. The old-password flag is set by a TextWatcher,
 * while the new and confirm flags are recomputed by looping coroutines that read the field text
 * and update error labels on the main thread. A further loop reads all three flags and dims or
 * restores the save button. Tapping save passes the trimmed passwords and the host activity's
 * token to the view model, and the collected Resource states drive the progress bar, errors and
 * navigation back.
 */
package com.torritia.mbi.ui.editProfile.changePassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.databinding.FragmentChangePasswordBinding
import com.torritia.mbi.ui.editProfile.EditProfileActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extending the Hilt-generated base class lets viewModels() obtain a Hilt-provided
 * ChangePasswordViewModel.
 */
@AndroidEntryPoint(Fragment::class)
class ChangePasswordFragment : Hilt_ChangePasswordFragment() {

    companion object {
        /**
         * These strings are only two-state markers for the visibility toggles and are compared
         * with == to pick the next state.
         */
        const val SHOW = "show"
        const val HIDE = "hide"
    }

    private val viewModel: ChangePasswordViewModel by viewModels()
    /**
     * Set in onCreateView and read through safe calls everywhere, including inside the coroutine
     * loops.
     */
    private var binding: FragmentChangePasswordBinding? = null
    /**
     * Taken from the host in onViewCreated; supplies the token for the request and the back
     * navigation.
     */
    private var editProfileActivity: EditProfileActivity? = null

    /**
     * Each field has its own state, so the toggles act independently and the first tap on any of
     * them switches it to SHOW.
     */
    private var oldPasswordState = HIDE
    private var newPasswordState = HIDE
    private var confirmPasswordState = HIDE

    /**
     * All three start false, so save stays dimmed until every field passes. They are written by
     * the listeners and by changePassword, and read by the save-button loop.
     */
    private var isOldPasswordValid = false
    private var isNewPasswordValid = false
    private var isConfirmPasswordValid = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes the host is EditProfileActivity; any other host throws
        // ClassCastException.
        if (activity != null) {
            editProfileActivity = activity as EditProfileActivity
            // Both this loop and the field loops started in setContentView run in
            // viewLifecycleOwner's scope, so they are cancelled when the fragment's view is
            // destroyed.
            setSaveButtonStateListener()
            setContentView()
        }
    }

    // Keeps polling the field validity and enables the save button once all fields are valid
    private fun setSaveButtonStateListener() {
        // The check of isActive ends the loop once the scope is cancelled. View writes are moved
        // to Main on each pass.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                if (binding == null)
                    continue
                withContext(Dispatchers.Main) {
                    // Only isClickable and alpha change, so an incomplete form still shows the
                    // button, dimmed to 0.7, and ignores taps.
                    if (isOldPasswordValid && isNewPasswordValid && isConfirmPasswordValid) {
                        binding?.btnSave?.isClickable = true
                        binding?.btnSave?.alpha = 1f
                    }
                    else {
                        binding?.btnSave?.isClickable = false
                        binding?.btnSave?.alpha = 0.7f
                    }
                }
            }
        }
    }

    private fun setContentView() {
        binding?.run {
            tvTitle.text = StringBuilder("Ubah Password")

            // The text listeners maintain the validity flags, and the visibility listeners below
            // only switch masking and the end icon.
            addOldPasswordTextListener()
            addNewPasswordTextListener()
            addConfirmPasswordTextListener()

            addOldPasswordVisibilityListener()
            addNewPasswordVisibilityListener()
            addConfirmPasswordVisibilityListener()

            ivBack.setOnClickListener {
                editProfileActivity?.onBackPressed()
            }

            btnSave.setOnClickListener {
                // Trimming here matches the trimmed comparisons in the validators, so " abcd " is
                // sent as "abcd".
                val oldPassword = edOldPassword.text?.trim().toString()
                val newPassword = edNewPassword.text?.trim().toString()
                changePassword(oldPassword, newPassword)
            }
        }
    }

    private fun addOldPasswordTextListener() {
        binding?.edOldPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Any non-whitespace character counts as valid. Hiding tvOldPasswordError clears
                // the incorrect-password message from changePassword as soon as the user edits the
                // field.
                isOldPasswordValid = s.toString().trim().isNotBlank()
                binding?.tvOldPasswordError?.visibility = View.GONE
            }
        })
    }

    // Keeps polling the new password field and validates it on the main thread
    private fun addNewPasswordTextListener() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                val text = binding?.edNewPassword?.text
                withContext(Dispatchers.Main) {
                    // Branch order decides which error shows. With old "abcd", new "abcd" hits the
                    // second branch even though its length is 4; new "ab" with old "xyz" shows the
                    // length error; new "abcde" is valid. Blank input fails silently with both
                    // labels hidden.
                    when {
                        text.toString().isBlank() -> {
                            isNewPasswordValid = false
                            binding?.tvNewPasswordError?.visibility = View.GONE
                            binding?.tvNewPasswordErrorCharLength?.visibility = View.GONE
                        }
                        text.toString()
                            .trim() == binding?.edOldPassword?.text.toString().trim() -> {
                            isNewPasswordValid = false
                            binding?.tvNewPasswordError?.visibility = View.VISIBLE
                            binding?.tvNewPasswordErrorCharLength?.visibility = View.GONE
                        }
                        text.toString().trim().length < 4 -> {
                            isNewPasswordValid = false
                            binding?.tvNewPasswordError?.visibility = View.GONE
                            binding?.tvNewPasswordErrorCharLength?.visibility = View.VISIBLE
                        }
                        else -> {
                            isNewPasswordValid = true
                            binding?.tvNewPasswordError?.visibility = View.GONE
                            binding?.tvNewPasswordErrorCharLength?.visibility = View.GONE
                        }
                    }
                }
            }
        }

    }

    // Keeps polling the confirm password field and checks it against the new password
    private fun addConfirmPasswordTextListener() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                val text = binding?.edConfirmPassword?.text
                withContext(Dispatchers.Main) {
                    when {
                        // Valid only when the confirm text is non-blank and equals the new
                        // password after trimming both, so new " pass1" and confirm "pass1 "
                        // match. It does not check the new password's own rules, which is why save
                        // also needs isNewPasswordValid.
                        text.toString().isNotBlank() -> {
                            if (text.toString().trim()
                                    != binding?.edNewPassword?.text.toString().trim()
                            ) {
                                binding?.tvConfirmPasswordError?.visibility = View.VISIBLE
                                isConfirmPasswordValid = false
                            } else {
                                binding?.tvConfirmPasswordError?.visibility = View.GONE
                                isConfirmPasswordValid = true
                            }
                        }
                        else -> {
                            binding?.tvConfirmPasswordError?.visibility = View.GONE
                            isConfirmPasswordValid = false
                        }
                    }
                }
            }
        }
    }

    private fun addOldPasswordVisibilityListener() {
        binding?.tlOldPassword?.setEndIconOnClickListener {
            // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod
            // masks it. The end icon is swapped so it matches the current state.
            if (oldPasswordState == HIDE) {
                oldPasswordState = SHOW

                binding?.edOldPassword?.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                binding?.tlOldPassword?.setEndIconDrawable(R.drawable.ic_visibility_on)
            } else {
                oldPasswordState = HIDE

                binding?.edOldPassword?.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                binding?.tlOldPassword?.setEndIconDrawable(R.drawable.ic_visibility_off)
            }
        }
    }

    /**
     * Same toggle as the old-password field, driven by newPasswordState.
     */
    private fun addNewPasswordVisibilityListener() {
        binding?.tlNewPassword?.setEndIconOnClickListener {
            if (newPasswordState == HIDE) {
                newPasswordState = SHOW

                binding?.edNewPassword?.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                binding?.tlNewPassword?.setEndIconDrawable(R.drawable.ic_visibility_on)
            } else {
                newPasswordState = HIDE

                binding?.edNewPassword?.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                binding?.tlNewPassword?.setEndIconDrawable(R.drawable.ic_visibility_off)
            }
        }
    }

    /**
     * Same toggle again, driven by confirmPasswordState.
     */
    private fun addConfirmPasswordVisibilityListener() {
        binding?.tlConfirmPassword?.setEndIconOnClickListener {
            if (confirmPasswordState == HIDE) {
                confirmPasswordState = SHOW

                binding?.edConfirmPassword?.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                binding?.tlConfirmPassword?.setEndIconDrawable(R.drawable.ic_visibility_on)
            } else {
                confirmPasswordState = HIDE

                binding?.edConfirmPassword?.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                binding?.tlConfirmPassword?.setEndIconDrawable(R.drawable.ic_visibility_off)
            }
        }
    }

    private fun showProgressBar() {
        binding?.run {
            // INVISIBLE keeps the button's layout space while the progress bar shows, and it also
            // stops a second tap on save during the request.
            pbChangePassword.visibility = View.VISIBLE
            btnSave.visibility = View.INVISIBLE
        }
    }

    private fun hideProgressBar() {
        binding?.run {
            // The reverse of showProgressBar, called on every terminal Resource state in
            // changePassword.
            pbChangePassword.visibility = View.GONE
            btnSave.visibility = View.VISIBLE
        }
    }

    private fun showErrorMsg(errorMsg: String) {
        binding?.run {
            // LENGTH_INDEFINITE keeps the message until the action is tapped. The empty action
            // lambda still dismisses it, because Snackbar closes itself on an action click.
            Snackbar.make(root, errorMsg, Snackbar.LENGTH_INDEFINITE)
                .setBackgroundTint(
                    ContextCompat.getColor(requireContext(), R.color.red_snackbar)
                )
                .setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_white)
                )
                .setAction("TUTUP") {}
                .setActionTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_white)
                )
                .show()
        }
    }

    private fun changePassword(oldPassword: String, newPassword: String) {
        // Collection runs on lifecycleScope's main dispatcher, so the handlers below touch views
        // directly.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.changePassword(
                editProfileActivity?.token ?: "",
                oldPassword,
                newPassword,
            ).collect { resource ->
                if (resource is Resource.Error) {
                    // Of the error messages, only "incorrect_password" gets feedback. It shows the
                    // old-password error and clears its flag, which dims save until
                    // afterTextChanged revalidates the field. Other messages only restore the
                    // button.
                    hideProgressBar()
                    resource.message?.let { message ->
                        if (message == "incorrect_password") {
                            binding?.tvOldPasswordError?.visibility = View.VISIBLE
                            isOldPasswordValid = false
                        }
                    }
                } else if (resource is Resource.NoInternet) {
                    hideProgressBar()
                    showErrorMsg("Tidak ada koneksi internet.")
                } else if (resource is Resource.Success) {
                    hideProgressBar()
                    // A successful change leaves the screen through the host activity's back
                    // handling.
                    editProfileActivity?.onBackPressed()
                } else if (resource is Resource.Loading) {
                    // Loading is expected before the terminal state and swaps the save button for
                    // the progress bar.
                    showProgressBar()
                }
            }
        }
    }

}
