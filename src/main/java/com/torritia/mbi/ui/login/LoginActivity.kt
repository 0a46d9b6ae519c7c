/*
 * Checks the two fields locally, hands them to LoginViewModel and reacts to its loginResponse
 * LiveData. Loading disables the button and shows progress; success moves on to the loading
 * screen; an error or no connection shows a message. The observer is registered in onCreate with
 * the activity as owner, so results are delivered only while the activity is started.
 */
package com.torritia.mbi.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.databinding.ActivityLoginBinding
import com.torritia.mbi.ui.loading.LoadingActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Asks for the username and password. A successful login stores both (LoginDataSource) and opens
 * the loading screen with a forced refresh, which logs in again with them and downloads the data.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    private lateinit var binding: ActivityLoginBinding
    private val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnLogin.setOnClickListener {
            // The username is trimmed but the password is not; e.g. " abc " is sent as "abc",
            // while spaces in a password are kept.
            val username = binding.etUsername.text.toString().trim()
            val password = binding.etPassword.text.toString()
            // An empty field never reaches the view model, so no request and no progress follow.
            if (username.isEmpty() || password.isEmpty()) {
                showError(getString(R.string.login_empty_field))
            } else {
                viewModel.login(username, password)
            }
        }
        subscribeToObserver()
    }

    private fun subscribeToObserver() {
        viewModel.loginResponse.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> showProgress(true)
                is Resource.Success -> {
                    showProgress(false)
                    toLoading()
                }
                is Resource.Error -> {
                    showProgress(false)
                    // A null message still makes the error line visible, with empty text.
                    showError(resource.message ?: "")
                }
                is Resource.NoInternet -> {
                    showProgress(false)
                    showError(getString(R.string.login_no_internet))
                }
            }
        }
    }

    private fun showProgress(isLoading: Boolean) {
        binding.progressLogin.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.btnLogin.isEnabled = !isLoading
        // An old error is cleared only when a new attempt starts; hiding progress leaves any shown
        // error in place.
        if (isLoading) binding.tvError.visibility = View.GONE
    }

    private fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE
    }

    private fun toLoading() {
        startActivity(Intent(this, LoadingActivity::class.java).apply {
            // Asks LoadingActivity for a forced refresh, which logs in again with the stored
            // credentials and downloads the data.
            putExtra("isForceUpdate", true)
        })
        // Closing login removes it from the back stack, so going back from the loading screen does
        // not return here.
        finish()
    }
}
