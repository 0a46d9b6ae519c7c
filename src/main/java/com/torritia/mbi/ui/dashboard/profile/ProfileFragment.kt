/*
 * Shows the signed-in user's profile screen and gates logout and server-address changes on pending
 * uploads. On view creation the fragment reads the stored token, then fetches the user through the
 * shared activity ViewModel, and from the result fills in the name, position and picture. In
 * parallel it watches the upload list and sets canLogout, which the logout and change-URL handlers
 * check before either proceeding or showing a dialog that sends the user to the upload status
 * screen. The token and employeeId fields are filled asynchronously and later read by loadPicture.
 */
package com.torritia.mbi.ui.dashboard.profile

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.FragmentProfileBinding
import com.torritia.mbi.domain.model.UserDomain
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.ui.BaseFragment
import com.torritia.mbi.ui.dashboard.MainActivity
import com.torritia.mbi.ui.dashboard.MainViewModel
import com.torritia.mbi.ui.editProfile.EditProfileActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseFragment::class)
class ProfileFragment : Hilt_ProfileFragment() {
    /**
     * Scoped to the host activity, so this fragment shares one MainViewModel instance with the
     * activity and its other fragments.
     */
    private val viewModel: MainViewModel by activityViewModels()

    @Inject
    lateinit var glide: RequestManager

    private lateinit var binding: FragmentProfileBinding

    private var token: String = ""
    /**
     * Stays null until the first user result with data arrives; onResume uses it to tell whether
     * the profile has been shown yet.
     */
    private var employeeId: Long? = null

    // False while some items are not yet uploaded; blocks logout and URL change
    private var canLogout: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentProfileBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Reading the delegated property makes the activity-scoped ViewModel get created or looked
        // up now, before the coroutines below use it.
        viewModel
        readSession()
        getUploadItems()

        binding.btnLogout.setOnClickListener {
            if (canLogout) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // The stored session is cleared before navigating, so the login screen starts
                    // without the old token.
                    DataStoreUtils.clear(requireContext())
                    (activity as MainActivity).toLogin()
                }
            } else openUploadDialog()
        }

        binding.clChangePassword.setOnClickListener {
            val intent = Intent(requireContext(), EditProfileActivity::class.java)
            // The extra tells EditProfileActivity which form to open; the change-profile handler
            // below passes "change_profile" for the other mode.
            intent.putExtra("edit_profile_state", "change_password")
            startActivity(intent)
        }

        binding.clUpdateWarehouse.setOnClickListener {
            // Opens the warehouse web page in whichever app handles ACTION_VIEW for that address.
            startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse("https://portal.example/warehouse") })
        }

        binding.clChangeProfile.setOnClickListener {
            val intent = Intent(requireContext(), EditProfileActivity::class.java)
            intent.putExtra("edit_profile_state", "change_profile")
            startActivity(intent)
        }

        binding.clChangeUrl.setOnClickListener {
            if (canLogout) {
                lifecycleScope.launch(Dispatchers.Main) {
                    (activity as MainActivity).toBaseUrl(true)
                }
            } else openUploadDialog()
        }
    }

    private fun readSession() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Only the first emission of the preferences is read, so later token changes are not
            // picked up here; a missing token becomes an empty string.
            activity?.applicationContext?.datastore?.data?.firstOrNull()?.let { preferences ->
                token = preferences[DataStoreUtils.TOKEN] ?: ""
                // Called only after token is set, because getUserData passes the token to the
                // ViewModel.
                getUserData()
            }
        }
    }

    private fun getUploadItems() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Uses the ViewModel's employeeId, not this fragment's field, which may still be null
            // at this point.
            viewModel.getUploadItems(viewModel.employeeId)
                .collect {
                    when (it) {
                        is Resource.NoInternet -> {}

                        is Resource.Error -> {}

                        is Resource.Success -> {
                            // canLogout becomes true only when no item has status "uploaded"
                            // missing, e.g. statuses ["uploaded", "pending"] give false, while an
                            // empty list gives true. Error and no-internet results leave the
                            // previous value unchanged.
                            it.data?.let { upload ->
                                canLogout = upload.filter { item ->
                                    item.itemStatus != "uploaded"
                                }.isEmpty()
                            }
                        }

                        is Resource.Loading -> {}
                    }
                }
        }
    }

    private fun getUserData() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getUser(token).collect {
                // Results are handled on the main thread because setContentView and Glide touch
                // views.
                withContext(Dispatchers.Main) {
                    when (it) {
                        is Resource.NoInternet -> {
                            // Offline and error results are rendered the same as success whenever
                            // they carry data, so a user delivered with those results still fills
                            // the screen.
                            it.data?.let { user ->
                                employeeId = user.employeeId
                                setContentView(user)
                            }
                        }

                        is Resource.Error -> {
                            it.data?.let { user ->
                                employeeId = user.employeeId
                                setContentView(user)
                            }
                        }

                        is Resource.Success -> {
                            it.data?.let { user ->
                                employeeId = user.employeeId
                                setContentView(user)
                            }
                        }

                        is Resource.Loading -> {}
                    }
                }
            }
        }
    }

    private fun setContentView(data: UserDomain) {
        binding.apply {
            tvName.text = data.name
            // Falls back to the email when the user has no position.
            tvPosition.text = if (data.position == null) data.email else data.position
        }
        loadPicture()
    }

    override fun onResume() {
        super.onResume()
        // Returning from EditProfileActivity reloads the picture; on the first opening the employee is not known
        // yet, and setContentView loads it once getUserData has set employeeId.
        if (employeeId != null) loadPicture()
    }

    private fun loadPicture() {
        // For employeeId 42 this gives ImageUtils.BASE_URL followed by "/api/employees/42/image";
        // the token is handed to getGlideUrl together with the URL.
        val url = ImageUtils.BASE_URL + "/api/employees/$employeeId/image"
        val glideUrl = getGlideUrl(url, token)

        // Disk caching is off so a changed image is fetched again.
        glide.load(glideUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.ic_no_profile_picture)
            .error(R.drawable.ic_no_profile_picture)
            .into(binding.ivUser)
    }

    private fun openUploadDialog() {
        // Null when the fragment is detached, in which case the handlers below do nothing and no
        // dialog is shown.
        val dialog = activity?.let {
            AlertDialog.Builder(it).create()
        }

        val dialogView = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)
        val btnNo = dialogView.findViewById<TextView>(R.id.btnNegative)
        btnNo.apply {
            text = StringBuilder("Batal")
            setOnClickListener {
                dialog?.dismiss()
            }
        }
        val btnYes = dialogView.findViewById<Button>(R.id.btnPositive)
        btnYes.apply {
            text = StringBuilder("Lihat unggahan")
            setOnClickListener {
                (activity as MainActivity).toStatusUpload()
                dialog?.dismiss()
            }
        }
        dialogView.findViewById<TextView>(R.id.tvWarning).apply {
            text = StringBuilder("Harap selesaikan proses unggah terlebih dahulu.")
        }

        // The window background is made transparent so that only the inflated layout's own
        // background is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.apply {
            // The custom view is set before show(), and the button handlers above dismiss this
            // same dialog instance.
            setView(dialogView)
            show()
        }
    }
}
