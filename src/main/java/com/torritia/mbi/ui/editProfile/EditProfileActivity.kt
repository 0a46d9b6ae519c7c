/*
 * Hosts the edit-profile flow, where an intent extra picks whether the nav host shows the profile
 * graph or the password graph. A coroutine keeps the token field in step with the stored session.
 * onCreate sets the layout, finds the controller, starts the session reader, resets the
 * delete-image flag and loads the graph, in that order.
 */
package com.torritia.mbi.ui.editProfile

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.databinding.ActivityEditProfileBinding
import com.torritia.mbi.extension.datastore
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class EditProfileActivity : Hilt_EditProfileActivity() {

    private var binding: ActivityEditProfileBinding? = null
    private var navController: NavController? = null
    val viewModel: EditProfileViewModel by viewModels()
    var token = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // The content view must be set first, because the nav host lives in that layout.
        navController = findNavController(R.id.profileNavHost)
        readSession()
        // Runs only on a fresh start, so a recreated activity keeps the delete flag the surviving
        // ViewModel still holds.
        if (savedInstanceState == null) {
            viewModel.setIsDeleteImage(false)
        }
        // The launching intent must carry this extra, or the non-null assertion throws during
        // onCreate.
        val editProfileState = intent.getStringExtra("edit_profile_state")!!
        setView(editProfileState)
    }

    private fun setView(editProfileState: String) {
        // Any other value, CHANGE_PASSWORD included, selects the password graph.
        if (editProfileState == CHANGE_PROFILE) {
            navController?.setGraph(R.navigation.change_profile_navigation)
        } else {
            navController?.setGraph(R.navigation.change_password_navigation)
        }
    }

    private fun readSession() {
        lifecycleScope.launch {
            // The collection runs until the lifecycle scope is cancelled, and token keeps its
            // default until the first emission.
            applicationContext.datastore.data.collect {
                token = it[DataStoreUtils.TOKEN] ?: ""
            }
        }
    }

    fun toDetailImageFragment(bundle: Bundle?) {
        navController?.navigate(R.id.toDetailImageFragment, bundle)
    }

    companion object {
        const val CHANGE_PROFILE = "change_profile"
        const val CHANGE_PASSWORD = "change_password"
    }
}
