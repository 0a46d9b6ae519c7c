/*
 * Lets the user edit their profile fields and photo, then saves both to the server. onViewCreated
 * loads the user through viewModel.getUser, and setContentView fills the form. Text watchers set
 * isNameValid and isEmailValid, and a polling coroutine turns those flags into the save button's
 * state. Saving copies the form into user and posts it with changeUserProfile; on success,
 * uploadProfileImage either compresses and uploads the cropped photo, sends a pending delete, or
 * just navigates back. A new photo comes from the camera or gallery into currentPhotoFile, passes
 * through UCrop, and its result path is kept in croppedPhotoPath.
 */
package com.torritia.mbi.ui.editProfile.changeUserProfile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.FragmentChangeProfileBinding
import com.torritia.mbi.domain.model.UserDomain
import com.torritia.mbi.ui.BaseFragment
import com.torritia.mbi.ui.editProfile.EditProfileActivity
import com.yalantis.ucrop.UCrop
import dagger.hilt.android.AndroidEntryPoint
import id.zelory.compressor.Compressor
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Must be hosted by EditProfileActivity, because onViewCreated casts the activity to it and takes
 * the token and the shared view model from it.
 */
@AndroidEntryPoint(BaseFragment::class)
class ChangeProfileFragment : Hilt_ChangeProfileFragment() {

    /**
     * Every view access goes through binding?., so when binding is null the UI update is skipped.
     */
    private var binding: FragmentChangeProfileBinding? = null
    private val viewModel by viewModels<ChangeProfileViewModel>()

    /**
     * Set only by requestListener: true after the remote image loaded and false after it failed.
     * It gates opening the detail image.
     */
    private var canSeeDetailImage = false
    /**
     * Absolute path of the local photo to upload. It is set when a picked image returns, replaced
     * by the uncropped file if cropping yields nothing, and cleared by a delete request. When it
     * is non-null, uploadProfileImage compresses and uploads it.
     */
    private var croppedPhotoPath: String? = null
    /**
     * Set by createImageFile. It holds the camera output or the gallery copy and is the crop
     * source; its path is also passed to the upload.
     */
    private var currentPhotoFile: File? = null
    private var user: UserDomain? = null
    /**
     * Set when the host activity signals a delete, and consumed once in uploadProfileImage after
     * the profile save succeeds.
     */
    private var isDeleteProfile = false

    var editProfileActivity: EditProfileActivity? = null
    /**
     * Written on the main thread by the text watchers and read repeatedly by the polling loop in
     * setBtnSaveEnabledListener.
     */
    var isNameValid = true
    var isEmailValid = true

    @Inject
    lateinit var glide: RequestManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChangeProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            // The cast throws ClassCastException if the fragment is hosted by any other activity
            // type.
            editProfileActivity = activity as EditProfileActivity

            // getUserData fills the form asynchronously; setContentView later sets the back and
            // save listeners a second time, replacing the ones set here.
            viewModel.apply {
                getUserData()
                setViewListener()
                setBtnSaveEnabledListener()
                subscribeToObserver()
            }
        }
    }

    private fun setBtnSaveEnabledListener() {
        // The loop runs on the fragment's lifecycleScope rather than the view's, so it keeps
        // looping until the fragment itself is destroyed. Each pass switches to Main to apply the
        // state.
        lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                // For example, a blank name makes isNameValid false, so the button is disabled and
                // drawn at alpha 0.7.
                if (isNameValid && isEmailValid)
                    setBtnSaveState(true, 1f)
                else
                    setBtnSaveState(false, 0.7f)
            }
        }
    }

    private suspend fun setBtnSaveState(isEnable: Boolean, transparency: Float) {
        withContext(Dispatchers.Main) {
            binding?.btnSave?.isClickable = isEnable
            binding?.btnSave?.isFocusable = isEnable
            binding?.btnSave?.isEnabled = isEnable
            binding?.btnSave?.alpha = transparency
        }
    }

    private fun setViewListener() {
        binding?.apply {
            ivBack.setOnClickListener {
                editProfileActivity?.onBackPressed()
            }

            btnSave.setOnClickListener {
                getDataFromForm()
            }

            ivChangeProfilePicture.setOnClickListener {
                selectImage()
            }

            ivUser.setOnClickListener {
                if (canSeeDetailImage || croppedPhotoPath != null) {
                    // The local cropped photo takes precedence; otherwise the remote image URL is
                    // built from the employee id.
                    val photoPath = croppedPhotoPath ?: "${ImageUtils.BASE_URL}/api/employees/${user?.employeeId}/image"
                    val bundle = Bundle()
                    bundle.putString("profile_path", photoPath)
                    editProfileActivity?.toDetailImageFragment(bundle)
                }
            }
        }
    }

    /**
     * Called for Success, Error and NoInternet results whenever they carry data. The name text is
     * set before its watcher is added, so the stored name is not validated. The email watcher is
     * added before its text is set, so the stored email is checked immediately.
     */
    fun setContentView(data: UserDomain) {
        user = data
        binding?.apply {
            tvCodeValue.text = data.employeeCode
            tvDistributorCodeValue.text = data.distributorEmployeeCode ?: "-"

            setEditNameTextWatcher(data)
            glideImage()
            tvTitle.text = resources.getString(R.string.change_profile)
            edPhoneValue.setText(data.phone)
            setEditEmailTextWatcher(data)
            edAddressValue.setText(data.address)

            ivBack.setOnClickListener {
                editProfileActivity?.onBackPressed()
            }
            btnSave.setOnClickListener {
                getDataFromForm()
            }
        }
    }

    /**
     * Both callbacks return false, so Glide still applies the error drawable or the loaded image
     * itself. The callbacks only record whether a remote image exists.
     */
    private val requestListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            canSeeDetailImage = false
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            canSeeDetailImage = true
            return false
        }
    }

    private fun glideImage() {
        binding?.apply {
            val url = "${ImageUtils.BASE_URL}/api/employees/${user?.employeeId}/image"
            val token = editProfileActivity?.token ?: ""
            val glideUrl = getGlideUrl(url, token)
            // With both caches disabled, each call fetches the image again, so a newly uploaded
            // photo shows without a stale copy.
            glide.load(glideUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_no_profile_picture)
                .error(R.drawable.ic_no_profile_picture)
                .listener(requestListener)
                .into(ivUser)
        }
    }

    private fun setEditNameTextWatcher(data: UserDomain) {
        binding?.apply {
            edNameValue.setText(data.name)
            edNameValue.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    lifecycleScope.launch {
                        // Whitespace-only input counts as blank, so it also marks the name invalid
                        // and disables saving.
                        if (s.toString().isBlank()) {
                            edNameValue.error = "Nama tidak boleh kosong"
                            isNameValid = false
                        } else {
                            isNameValid = true
                        }
                    }
                }
            })
        }
    }

    private fun setEditEmailTextWatcher(data: UserDomain) {
        binding?.apply {
            edEmailValue.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    lifecycleScope.launch {
                        if (!s.toString().isBlank() && !Patterns.EMAIL_ADDRESS.matcher(s.toString()).matches()) {
                            isEmailValid = false
                            edEmailValue.error = "Format email tidak sesuai"
                        } else {
                            isEmailValid = true
                        }
                    }
                }
            })
            edEmailValue.setText(data.email)
        }
    }

    private fun getDataFromForm() {
        binding?.apply {
            // All fields are trimmed. Blank optional fields become null, while the name is kept as
            // given.
            val name = edNameValue.text.toString().trim()
            val phone = edPhoneValue.text.toString().trim()
            val email = edEmailValue.text.toString().trim()
            val address = edAddressValue.text.toString().trim()

            // The loaded user is changed in place. If it is still null, postDataToServer finds no
            // user and does nothing.
            user?.apply {
                this.name = name
                this.phone = phone.ifBlank { null }
                this.email = email.ifBlank { null }
                this.address = address.ifBlank { null }
            }
            postDataToServer()
        }
    }

    fun showProgressBar() {
        binding?.apply {
            pbChangeProfile.visibility = View.VISIBLE
            btnSave.visibility = View.INVISIBLE
        }
    }

    fun hideProgressBar() {
        binding?.apply {
            pbChangeProfile.visibility = View.GONE
            btnSave.visibility = View.VISIBLE
        }
    }

    fun showErrorMsg(errorMsg: String) {
        binding?.apply {
            Snackbar.make(root, errorMsg, Snackbar.LENGTH_INDEFINITE)
                .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.red_snackbar))
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
                .setAction("TUTUP") {}
                .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
                .show()
        }
    }

    private fun postDataToServer() {
        // The flow is collected on IO, and each emission is handled on Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            user?.let { user ->
                val token = editProfileActivity?.token ?: ""
                viewModel.changeUserProfile(token, user).collect { result ->
                    withContext(Dispatchers.Main) {
                        // Loading shows the progress bar. Success continues to the image step
                        // while still on Main, so the progress bar stays visible until that step
                        // finishes.
                        when (result) {
                            is Resource.Error -> {
                                hideProgressBar()
                                showErrorMsg(result.message ?: "")
                            }
                            is Resource.NoInternet -> {
                                hideProgressBar()
                                showErrorMsg("Tidak ada koneksi internet.")
                            }
                            is Resource.Loading -> {
                                showProgressBar()
                            }
                            is Resource.Success -> {
                                uploadProfileImage(user.employeeId)
                            }
                        }
                    }
                }
            }
        }
    }

    private suspend fun uploadProfileImage(employeeId: Long) {
        // Compression runs only when the fragment is attached and a local photo path exists;
        // otherwise the code takes the delete-or-finish branch below.
        val compressedImageFile = if (context == null || croppedPhotoPath == null) null else {
            val file = File(croppedPhotoPath ?: "")
            Compressor.compress(context!!, file)
        }

        if (compressedImageFile != null) {
            val token = editProfileActivity?.token ?: ""
            viewModel.uploadProfileImage(
                token,
                employeeId,
                compressedImageFile,
                currentPhotoFile!!.absolutePath
            ).collect { uploadResult ->
                if (uploadResult is Resource.Success) {
                    // This collect runs in the caller's Main context. Every emission other than
                    // Success, Loading included, takes the else branch and shows its message, or
                    // an empty string if there is none.
                    hideProgressBar()
                    ImageUtils.timestamp = DateUtils.getCurrentDateTime().toString()
                    editProfileActivity?.onBackPressed()
                } else {
                    hideProgressBar()
                    showErrorMsg(uploadResult.message ?: "")
                }
            }
        } else {
            // With no new image, a pending delete request is sent once. The flag is cleared before
            // the call and set again if the call fails, so only a failed delete is repeated.
            if (isDeleteProfile) {
                isDeleteProfile = false
                deleteImage(employeeId)
            } else {
                hideProgressBar()
                editProfileActivity?.onBackPressed()
            }

        }
    }

    private fun deleteImage(employeeId: Long) {
        // Runs as a separate coroutine on IO, so uploadProfileImage returns before the delete
        // finishes.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO){
            val token = editProfileActivity?.token ?: ""
            viewModel.deleteProfileImage(token, employeeId).collect { uploadResult ->
                withContext(Dispatchers.Main) {
                    // Only a successful delete navigates back. A failed delete leaves the screen
                    // open and shows the error.
                    when (uploadResult) {
                        is Resource.Success -> editProfileActivity?.onBackPressed()
                        is Resource.Error -> {
                            isDeleteProfile = true
                            hideProgressBar()
                            showErrorMsg(uploadResult.message ?: "")
                        }
                        is Resource.NoInternet -> {
                            isDeleteProfile = true
                            hideProgressBar()
                            showErrorMsg("Tidak ada koneksi internet.")
                        }
                        is Resource.Loading -> Unit
                    }
                }
            }
        }
    }

    private fun getUserData() {
        // Loading is ignored and no error message is shown. Any data carried by a failed result is
        // still displayed, so the form can be filled from that data.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val token = editProfileActivity?.token ?: ""
            viewModel.getUser(token).collect { result ->
                withContext(Dispatchers.Main) {
                    when (result) {
                        is Resource.Success -> {
                            result.data?.let { setContentView(it) }
                        }
                        is Resource.Error -> {
                            result.data?.let { setContentView(it) }
                        }
                        is Resource.NoInternet -> {
                            result.data?.let { setContentView(it) }
                        }
                        is Resource.Loading -> Unit
                    }
                }
            }
        }
    }

    private fun selectImage() {
        // Clicks are dispatched by label text, so each label must match a branch of the when
        // below.
        val options = arrayOf("Take Photo", "Choose from Gallery", "Cancel")
        val builder = AlertDialog.Builder(requireContext())
        builder.setItems(options) { dialogInterface, i ->
            when (options[i]) {
                "Take Photo" -> {
                    takePictureFromCamera()
                }
                "Choose from Gallery" -> {
                    takePictureFromGallery()
                }
                "Cancel" -> {
                    dialogInterface.dismiss()
                }
            }
        }
        builder.show()
    }

    private fun takePictureFromCamera() {
        // The camera writes the photo to currentPhotoFile through EXTRA_OUTPUT and returns no data
        // Uri. The result handler therefore crops that file directly.
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        var photoFile: File? = null
        try {
            // If the file can't be created, the IOException is swallowed and no camera is
            // launched.
            photoFile = this.createImageFile()
        } catch (e: IOException) {

        }

        // Continue only if the File was successfully created
        if (photoFile != null) {
            // The authority string must match a FileProvider declared for the app, or
            // getUriForFile throws.
            val photoURI = FileProvider.getUriForFile(
                requireContext(),
                "com.torritia.mbi.fileprovider",
                photoFile
            )
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            launchGetImageActivity.launch(takePictureIntent)
        }
    }

    private fun takePictureFromGallery() {
        // The picker returns a content Uri in the result data. The result handler copies it into a
        // new local file before cropping.
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        launchGetImageActivity.launch(pickIntent)
    }

    private val launchGetImageActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Handles results from both the camera and the gallery. The crop destination is named
            // with a timestamp to the second, and any file already at that path is deleted so
            // UCrop writes a fresh one.
            if (it.resultCode == Activity.RESULT_OK) {
                val timeStamp: String =
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
                        Date()
                    )
                val cropImageFile = File(requireContext().filesDir, "croppedImage_$timeStamp.jpg")
                if (cropImageFile.exists()) {
                    cropImageFile.delete()
                }
                // The path is recorded before cropping. If cropping returns no Uri, cropImage
                // points this path at the uncropped file instead.
                croppedPhotoPath = cropImageFile.absolutePath
                val destUri = Uri.fromFile(cropImageFile)

                try {
                    val chosenImageUri: Uri? = it.data?.data

                    // Only a gallery result carries a Uri. createImageFile replaces
                    // currentPhotoFile with a new file, and the picked content is copied into it.
                    if (chosenImageUri != null) {
                        // Get the file stream for the URI
                        val inputStream = requireActivity().contentResolver.openInputStream(chosenImageUri)

                        // Create a temporary file in the app's internal storage
                        createImageFile()

                        // Copy the stream data to the temporary file
                        inputStream?.use { input ->
                            currentPhotoFile?.outputStream()?.use { output ->
                                input.copyTo(output)
                            }
                        }
                    }

                    currentPhotoFile?.let { photoFile ->
                        cropImage.launch(listOf(Uri.fromFile(photoFile), destUri))
                    }
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), "Error: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
                }
            }
        }

    /**
     * Maps a list of [source, destination] to a UCrop intent. It returns the cropped Uri on
     * RESULT_OK and null on cancel or on a missing intent.
     */
    private val uCropContract = object : ActivityResultContract<List<Uri>, Uri?>() {
        override fun createIntent(context: Context, input: List<Uri>): Intent {
            return UCrop.of(input[0], input[1]).getIntent(context)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            return if (resultCode == Activity.RESULT_OK && intent != null) {
                UCrop.getOutput(intent)
            } else{
                null
            }
        }
    }

    private val cropImage = registerForActivityResult(uCropContract) { imageUri ->
        binding?.apply {
            // Clearing cancels any pending remote load into ivUser, so that load can't later
            // overwrite the local image shown here.
            glide.clear(ivUser)
            if (imageUri != null) {
                ivUser.setImageURI(imageUri)
            } else {
                // When cropping yields nothing, the uncropped file becomes the photo to upload.
                croppedPhotoPath = currentPhotoFile?.absolutePath
                ivUser.setImageURI(currentPhotoFile?.let { Uri.fromFile(it) })
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
            Date()
        )
        val storageDir: File = requireContext().filesDir
        // createTempFile adds a unique part between the prefix and the suffix, so two calls in the
        // same second still get different names.
        val imageFile = File.createTempFile(
            "profile_${timeStamp}", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
        // The empty file is deleted, so the returned File names a path that doesn't exist yet.
        // Later, the camera or the gallery copy creates it.
        if (imageFile.exists()) imageFile.delete()
        currentPhotoFile = imageFile
        return imageFile
    }

    private fun subscribeToObserver() {
        // The delete signal comes from the host activity's view model. Here the photo is only
        // reset locally; the server delete waits until the profile is saved.
        editProfileActivity?.viewModel?.isDeleteImage?.observe(viewLifecycleOwner) {
            if (it) {
                binding?.let { binding ->
                    glide.load(R.drawable.ic_no_profile_picture)
                        .into(binding.ivUser)
                }

                // Resetting the flag to false makes the delete request take effect once, not again
                // on each new observation.
                editProfileActivity?.viewModel?.setIsDeleteImage(false)
                isDeleteProfile = true
                if (currentPhotoFile != null) {
                    if (currentPhotoFile!!.exists()) {
                        currentPhotoFile?.delete()
                    }
                }
                // Clearing both paths makes uploadProfileImage take the delete branch instead of
                // uploading.
                currentPhotoFile = null
                croppedPhotoPath = null
            }
        }
    }
}
