/*
 * Reads the reset flag once in onCreate and, on a reset, prefills the field with the stored
 * address. The only check on input is that the trimmed text is not empty. Saving writes the
 * address to DataStore and to ImageUtils.BASE_URL, picks the next screen from the reset flag and
 * the employee_id extra, and then finishes.
 */
package com.torritia.mbi.ui.baseUrl

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.ActivityBaseUrlBinding
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.ui.loading.LoadingActivity
import com.torritia.mbi.ui.login.LoginActivity
import com.torritia.mbi.utils.IS_RESET_BASE_URL
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Asks for the server address and stores it as NEW_BASE_URL. On the first start (from the splash)
 * the app goes on to login, or to loading when a session exists. A reset (from the profile) is a
 * change of server: the session is cleared and login opens.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class BaseUrlActivity : Hilt_BaseUrlActivity() {

    private lateinit var binding: ActivityBaseUrlBinding
    /**
     * Taken from the IS_RESET_BASE_URL extra, and false when that extra is missing.
     */
    private var isResetBaseUrl = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBaseUrlBinding.inflate(layoutInflater)
        setContentView(binding.root)

        isResetBaseUrl = intent.getBooleanExtra(IS_RESET_BASE_URL, false)
        if (isResetBaseUrl) {
            lifecycleScope.launch {
                // Reads a single snapshot of the preferences and shows an empty field when no
                // address is stored.
                binding.etBaseUrl.setText(applicationContext.datastore.data.firstOrNull()?.get(DataStoreUtils.NEW_BASE_URL) ?: "")
            }
        }

        binding.btnSave.setOnClickListener {
            // Trimmed first, so input made only of spaces counts as empty and shows the error.
            val url = binding.etBaseUrl.text.toString().trim()
            if (url.isEmpty()) {
                binding.tvError.text = getString(R.string.base_url_empty)
                binding.tvError.visibility = View.VISIBLE
            } else {
                saveBaseUrl(url)
            }
        }
    }

    private fun saveBaseUrl(url: String) {
        lifecycleScope.launch {
            // The write is awaited before any navigation starts, so the address is stored by the
            // time the next screen opens.
            DataStoreUtils.write(this@BaseUrlActivity, DataStoreUtils.NEW_BASE_URL, url)
            ImageUtils.BASE_URL = url
            val employeeId = intent.getStringExtra("employee_id")
            if (isResetBaseUrl) {
                DataStoreUtils.clear(this@BaseUrlActivity)
                startActivity(Intent(this@BaseUrlActivity, LoginActivity::class.java).apply {
                    // These flags empty the task, so Back from login cannot return to screens of
                    // the old session.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
            } else if (!employeeId.isNullOrEmpty()) {
                // A non-empty employee_id extra means a session exists, so loading opens with
                // isForceUpdate false instead of login.
                startActivity(Intent(this@BaseUrlActivity, LoadingActivity::class.java).apply {
                    putExtra("isForceUpdate", false)
                })
            } else {
                startActivity(Intent(this@BaseUrlActivity, LoginActivity::class.java))
            }
            // Reached in every branch, so Back never returns to this screen.
            finish()
        }
    }
}
