/*
 * Shows and edits the "before" photo of one merchandising record. An observer on the detail view
 * model's record calls setView, which either loads the stored before-image with Glide or shows a
 * button that opens the camera. A capture runs through takePictureFromCamera, createImageFile and
 * the activity-result launcher. The callback puts the new file in the shared activity view model
 * and opens the edit screen with a bundle holding the timestamp, state and description. A popup
 * menu on the image offers re-capture, a description edit, or a confirmed delete that clears the
 * fields and reloads the record.
 */
package com.torritia.mbi.ui.merchandising.beforeAfter

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.RequestManager
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.FragmentBeforeAfterMerchandisingBinding
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.BaseFragment
import com.torritia.mbi.ui.merchandising.MerchandisingActivity
import com.torritia.mbi.ui.merchandising.MerchandisingViewModel
import com.torritia.mbi.ui.merchandising.detailMerchandising.DetailMerchandisingViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class BeforeFragment : Hilt_BeforeFragment() {

    /**
     * Set in onCreateView; because it is nullable, every use goes through safe calls, which do
     * nothing while it is null.
     */
    private var binding: FragmentBeforeAfterMerchandisingBinding? = null
    /**
     * Target of the pending camera capture. createImageFile sets it, the result callback reads it,
     * and it is saved and restored under "CURRENT_PHOTO_PATH" so it survives recreation.
     */
    private var currentPhotoFile: File? = null
    /**
     * Assigned in onViewCreated; until then, every navigation call made through it does nothing.
     */
    private var merchandisingActivity: MerchandisingActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the capture path so a result that arrives after recreation still finds the file
        // the camera wrote.
        savedInstanceState?.getString("CURRENT_PHOTO_PATH")?.let { currentPhotoFile = File(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentPhotoFile?.let { outState.putString("CURRENT_PHOTO_PATH", it.absolutePath) }
    }

    @Inject
    lateinit var glide: RequestManager
    /**
     * Shared with the hosting activity; provides currentPhotoFile, merchandiseId and isReadMode to
     * this fragment.
     */
    private val viewModel: MerchandisingViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment, so every child of that parent observes the same record.
     */
    private val detailViewModel: DetailMerchandisingViewModel by viewModels({ requireParentFragment() })

    //============================================ launchGetImageActivity
    private val launchGetImageActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                // Runs only on RESULT_OK; a cancelled capture does nothing. The file itself
                // travels through the shared view model, while the bundle carries only strings.
                viewModel.currentPhotoFile =
                    currentPhotoFile
                val bundle = Bundle().apply {
                    // Uses the capture time as the timestamp, unlike the change-description path,
                    // which reuses the stored timestampBefore.
                    putString("MERCHANDISING_TIMESTAMP", DateUtils.getCurrentDateTimeAsString())
                    putString("MERCHANDISING_STATE", "BEFORE")
                    putString(
                        "MERCHANDISING_DESCRIPTION",
                        detailViewModel.merchandising.value?.data?.descriptionBefore
                    )
                }
                merchandisingActivity?.toEditMerchandisingFragment(bundle)
            } catch (e: Exception) {
                // Any exception during the handoff is shown as a short toast instead of
                // propagating.
                Toast.makeText(requireContext(), "Error: ${e.localizedMessage}", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            FragmentBeforeAfterMerchandisingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            // The cast throws if this fragment is hosted by any activity other than
            // MerchandisingActivity.
            merchandisingActivity = requireActivity() as MerchandisingActivity
            // Reading the delegated properties creates both view models here, before the observer
            // is attached.
            viewModel
            detailViewModel
            subscribeToObserver()
        }
    }

    /**
     * Called on every successful emission, so each branch sets visibility and listeners again
     * rather than relying on the previous state.
     */
    private fun setView(data: MerchandisingDomain) {
        binding?.run {
            tvSequence.text = "1"
            tvTitle.text = "Sebelum"

            if (data.imageBefore.isNotBlank()) {
                btnAddPhoto.visibility = View.GONE
                // Paths containing "api" are treated as server-relative: for example "/api/x.jpg"
                // becomes ImageUtils.BASE_URL + "/api/x.jpg" and goes to getGlideUrl with the
                // activity token, or an empty token if there is none. Any other value is given to
                // Glide as is.
                if (data.imageBefore.contains("api")) {
                    val url = ImageUtils.BASE_URL + data.imageBefore
                    val urlBearer = merchandisingActivity?.token?:""
                    val glideUrl = getGlideUrl(url, urlBearer)
                    glide.load(glideUrl)
                        .centerCrop()
                        .signature(ObjectKey(merchandisingActivity?.lastUpdate?:""))
                        .into(ivMerchandising)
                } else {
                    glide.load(data.imageBefore)
                        .placeholder(null)
                        .centerCrop()
                        .into(ivMerchandising)
                }
                ivMore.visibility = View.VISIBLE
            } else {
                btnAddPhoto.visibility = View.VISIBLE
                btnAddPhoto.setOnClickListener {
                    takePictureFromCamera()
                }
                ivMore.visibility = View.GONE
                // Clears any earlier image so a deleted photo does not stay visible.
                glide.clear(ivMerchandising)
            }

            tvTypeValue.text = data.merchandisingType.name
            tvDescriptionValue.text = data.descriptionBefore.ifBlank { "-" }

            if (data.timestampBefore.isNotBlank()){
                tvDate.text =
                    DateUtils.getZonedDateFromDateTime(data.timestampBefore).toString("EEEE, dd MMMM yyyy HH:mm")
                ivDateImage.visibility = View.VISIBLE
            } else {
                tvDate.text = ""
                ivDateImage.visibility = View.GONE
            }

            ivMerchandising.setOnClickListener {
                if (data.imageBefore.isNotBlank()) {
                    // The viewer reads the shared currentPhotoFile; for server paths this File
                    // only wraps the relative path string.
                    viewModel.currentPhotoFile = File(data.imageBefore)
                    merchandisingActivity?.toImageViewerMerchandisingFragment()
                }
            }

            ivMore.setOnClickListener {
                setOptionMenu(ivMore)
            }

            // Read mode or an empty slot hides the menu.
            ivMore.visibility = if (!viewModel.isReadMode && data.imageBefore.isNotBlank()) View.VISIBLE else View.GONE
        }
    }

    private fun setOptionMenu(view: View) {
        val popup = PopupMenu(requireContext(), view)
        popup.inflate(R.menu.menu_merchandising_detail)
        popup.setOnMenuItemClickListener { item: MenuItem? ->
            when (item?.itemId) {
                R.id.actionMerchandiseTakePhoto -> {
                    takePictureFromCamera()
                }
                R.id.actionMerchandiseChangeDescription -> {
                    // Falls back to an empty path when no record is loaded.
                    viewModel.currentPhotoFile = File(detailViewModel.merchandising.value?.data?.imageBefore?:"")
                    val bundle = Bundle().apply {
                        // Keeps the stored timestamp, so editing only the description does not
                        // change the capture time.
                        putString("MERCHANDISING_TIMESTAMP", detailViewModel.merchandising.value?.data?.timestampBefore)
                        putString("MERCHANDISING_STATE", "BEFORE")
                        putString(
                            "MERCHANDISING_DESCRIPTION",
                            detailViewModel.merchandising.value?.data?.descriptionBefore
                        )
                    }
                    merchandisingActivity?.toEditMerchandisingFragment(bundle)
                }
                R.id.actionMerchandiseDelete -> {
                    openDialog()
                }
            }
            // Returns false for every item; ids not listed in the when do nothing.
            false
        }
        popup.show()
    }

    private fun openDialog() {
        // If the fragment has no activity, the builder and dialog are null and every later dialog
        // call is skipped.
        val dialogBuilder = activity?.let { AlertDialog.Builder(it) }
        val dialog = dialogBuilder?.create()
        val view = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)
        val btnNegative = view.findViewById<TextView>(R.id.btnNegative)
        btnNegative.text = "Batal"
        btnNegative.setOnClickListener {
            dialog?.dismiss()
        }
        val btnPositive = view.findViewById<Button>(R.id.btnPositive)
        btnPositive.text = "Hapus"
        btnPositive.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor("#F4364E"))
        btnPositive.setOnClickListener {
            // The delete runs on the IO dispatcher in the view's lifecycle scope. The dialog
            // closes at once without waiting for it to finish.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                deleteBefore()
            }
            dialog?.dismiss()
        }
        val title = view.findViewById<TextView>(R.id.tvWarning)
        title.text = "Apakah anda yakin ingin menghapusnya?"
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setView(view)
        dialog?.show()
    }

    /**
     * Order matters: clear the before fields, try to delete the local file, then reload the record
     * so the observer redraws an empty slot.
     */
    private suspend fun deleteBefore(){
        detailViewModel.updateBefore("","","",viewModel.merchandiseId)
        try{
            // The path is read from the LiveData value as it stands at this moment.
            val imageBefore = detailViewModel.merchandising.value?.data?.imageBefore?:""
            val file = File(imageBefore)
            // Server-relative paths do not exist on the device, so for them nothing is deleted;
            // any failure is only logged to Crashlytics.
            if (file.exists()){
                file.delete()
            }
        } catch (e:Exception){
            Firebase.crashlytics.log("BeforeFragment_deleteImage")
        }
        // The reload leads to a new Success emission, which makes setView show the add-photo
        // button again.
        detailViewModel.getMerchandisingById(viewModel.merchandiseId)
    }

    private fun takePictureFromCamera() {
        // Returns silently if no camera app can handle the intent or if creating the file throws
        // an IOException.
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(requireContext().packageManager) != null) {
            // Create the File where the photo should go
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                null
            }
            // Continue only if the File was successfully created
            photoFile?.also {
                // The authority string must match a FileProvider declared by the app; otherwise
                // getUriForFile throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.torritia.mbi.fileprovider",
                    it
                )
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // With EXTRA_OUTPUT the camera writes the full image into photoFile, so the
                // callback uses the file rather than the result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                launchGetImageActivity.launch(takePictureIntent)
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // Stores the file in app-private storage. createTempFile inserts random digits between
        // prefix and suffix, giving names like JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg.
        val storageDir: File? = requireContext().filesDir
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            // The result callback reads this field, so the file must be created before the camera
            // intent is launched. It is kept in the saved state.
            currentPhotoFile = this
        }
    }

    private fun subscribeToObserver() {
        // Only a Success with non-null data is rendered; every other state leaves the current view
        // unchanged.
        detailViewModel.merchandising.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    it.data?.let { merchandising ->
                        setView(merchandising)
                    }
                }
                else -> {}
            }
        }
    }
}
