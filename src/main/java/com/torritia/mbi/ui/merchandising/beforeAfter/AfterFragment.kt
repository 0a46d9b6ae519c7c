/*
 * Shows and edits the "after" half of a merchandising record: the photo, type, description and
 * timestamp, taken from the Success state of the parent-scoped detail view model. Taking a photo
 * goes camera intent → temp file under the app's files dir → activity result → shared activity
 * view model → edit screen opened through the host activity. Deletion clears the after fields,
 * removes the local file and reloads the record, and the observer then redraws the view.
 * currentPhotoFile is the state carried across the camera round trip, and it is saved to the
 * instance state so it survives recreation.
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
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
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
class AfterFragment : Hilt_AfterFragment() {

    @Inject
    lateinit var glide: RequestManager

    /**
     * Activity-scoped, so the photo file and ids it holds are shared with the other screens that
     * the host activity opens.
     */
    private val viewModel: MerchandisingViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment, so sibling fragments under the same parent share one record;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val detailViewModel by viewModels<DetailMerchandisingViewModel>(
        ownerProducer = {
            requireParentFragment()
        }
    )
    private var merchandisingActivity: MerchandisingActivity? = null

    private var binding: FragmentBeforeAfterMerchandisingBinding? = null
    /**
     * Set by createImageFile before the camera opens and read back in the result callback.
     */
    private var currentPhotoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the path written in onSaveInstanceState, so a result that arrives after
        // recreation still points at the file the camera wrote to.
        savedInstanceState?.getString("CURRENT_PHOTO_PATH")?.let { currentPhotoFile = File(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentPhotoFile?.let { outState.putString("CURRENT_PHOTO_PATH", it.absolutePath) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBeforeAfterMerchandisingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The cast throws if the host is any activity other than MerchandisingActivity.
            merchandisingActivity = it as MerchandisingActivity
            // Touching both lazy delegates creates the view models now, before their LiveData is
            // observed.
            viewModel
            detailViewModel
            subscribeToObserver()
        }
    }

    private fun setView(data: MerchandisingDomain) {
        binding?.apply {
            tvSequence.setText("2")
            tvTitle.setText("Sesudah")

            if (data.imageAfter.isNotBlank()) {
                btnAddPhoto.visibility = View.GONE
                // A path containing "api" is loaded from the server by prefixing BASE_URL and
                // passing the token through getGlideUrl; any other value is loaded directly as a
                // local path.
                if (data.imageAfter.contains("api")) {
                    val imageUrl = ImageUtils.BASE_URL + data.imageAfter
                    val token: String = merchandisingActivity?.token ?: ""
                    glide.load(getGlideUrl(imageUrl, token))
                        .centerCrop()
                        .signature(ObjectKey(merchandisingActivity?.lastUpdate ?: ""))
                        .into(ivMerchandising)
                } else {
                    glide.load(data.imageAfter)
                        .placeholder(null)
                        .centerCrop()
                        .into(ivMerchandising)
                }

                ivMore.visibility = View.VISIBLE
            } else {
                // With no photo yet, the add button starts the camera flow directly.
                btnAddPhoto.run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        takePictureFromCamera()
                    }
                }
                ivMore.visibility = View.GONE
                // Clears any image left in the view from an earlier render, since the view is
                // reused when the record reloads.
                glide.clear(ivMerchandising)
            }

            tvTypeValue.setText(data.merchandisingType.name)
            // A blank description is shown as "-".
            tvDescriptionValue.setText(data.descriptionAfter.ifBlank { "-" })

            if (data.timestampAfter.isNotBlank()) {
                tvDate.setText(
                    DateUtils.getZonedDateFromDateTime(data.timestampAfter)
                        .toString("EEEE, dd MMMM yyyy HH:mm")
                )
                ivDateImage.visibility = View.VISIBLE
            } else {
                tvDate.setText("")
                ivDateImage.visibility = View.GONE
            }

            ivMerchandising.setOnClickListener {
                if (data.imageAfter.isNotBlank()) {
                    // Hands the stored image path to the shared view model, where the viewer
                    // screen can read it.
                    viewModel.currentPhotoFile = File(data.imageAfter)
                    merchandisingActivity?.toImageViewerMerchandisingFragment()
                }
            }

            ivMore.setOnClickListener {
                setOptionMenu(ivMore)
            }

            // This last assignment overrides the visibility set above: in read mode the menu stays
            // hidden even when a photo exists.
            ivMore.visibility = if (viewModel.isReadMode || data.imageAfter.isBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun setOptionMenu(view: View) {
        val popupMenu = PopupMenu(requireContext(), view)
        popupMenu.inflate(R.menu.menu_merchandising_detail)
        popupMenu.setOnMenuItemClickListener {
            when (it?.itemId) {
                R.id.actionMerchandiseTakePhoto -> takePictureFromCamera()
                R.id.actionMerchandiseChangeDescription -> {
                    // The edit screen gets the stored image and the existing timestamp, so only
                    // the description changes, unlike the camera path, which stamps the current
                    // time.
                    viewModel.currentPhotoFile = File(detailViewModel.merchandising.value?.data?.imageAfter ?: "")
                    val bundle = Bundle()
                    bundle.putString("MERCHANDISING_TIMESTAMP", detailViewModel.merchandising.value?.data?.timestampAfter)
                    bundle.putString("MERCHANDISING_STATE", "AFTER")
                    bundle.putString("MERCHANDISING_DESCRIPTION", detailViewModel.merchandising.value?.data?.descriptionAfter)
                    merchandisingActivity?.toEditMerchandisingFragment(bundle)
                }
                R.id.actionMerchandiseDelete -> openDialog()
            }

            // Returns false for every item, so the click is not reported as handled.
            return@setOnMenuItemClickListener false
        }
        popupMenu.show()
    }

    private fun openDialog() {
        // Null when the fragment is detached, and then every dialog call below does nothing.
        val dialog = activity?.let { AlertDialog.Builder(it).create() }
        val dialogView = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)
        dialogView.findViewById<TextView>(R.id.btnNegative).run {
            setText("Batal")
            setOnClickListener { dialog?.dismiss() }
        }
        dialogView.findViewById<Button>(R.id.btnPositive).run {
            setText("Hapus")
            backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#F4364E"))
            setOnClickListener {
                // Runs on the IO dispatcher in the view's lifecycle scope, so it is cancelled if
                // the view is destroyed; the dialog closes at once without waiting for it.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    deleteAfter()
                }
                dialog?.dismiss()
            }
        }
        dialogView.findViewById<TextView>(R.id.tvWarning).setText("Apakah anda yakin ingin menghapusnya?")

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog?.setView(dialogView)
        dialog?.show()
    }

    /**
     * Clears the three after fields, then deletes the local file named by the last loaded record,
     * then reloads the record so the observer redraws setView with the empty state.
     */
    private suspend fun deleteAfter() {
        detailViewModel.updateAfter("", "", "", viewModel.merchandiseId)
        try {
            val imageFile = File(detailViewModel.merchandising.value?.data?.imageAfter ?: "")
            // A failure is only logged to Crashlytics, and the reload still runs.
            if (imageFile.exists()) imageFile.delete()
        } catch (e: Exception) {
            Firebase.crashlytics.log("AfterFragment_deleteImage")
        }
        detailViewModel.getMerchandisingById(viewModel.merchandiseId)
    }

    private fun takePictureFromCamera() {
        // Does nothing, with no message, when no camera app resolves the intent or the temp file
        // cannot be created.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(requireContext().packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    // The authority string must match the FileProvider declared in the manifest,
                    // or getUriForFile throws.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        requireContext(),
                        "com.torritia.mbi.fileprovider",
                        it
                    )
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    launchGetImageActivity.launch(takePictureIntent)
                }
            }
        }
    }

    /**
     * The name is "JPEG_", the current time in yyyyMMdd_HHmmss form, "_" and a random suffix from
     * createTempFile, ending in ".jpg".
     */
    private fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File = requireContext().filesDir
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            // Recording the file here, before the camera starts, is what lets the result callback
            // and onSaveInstanceState know where the photo is.
            currentPhotoFile = this
        }
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as registerForActivityResult requires.
     */
    private val launchGetImageActivity =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    // Only RESULT_OK reaches here, so a cancelled capture leaves the shared photo
                    // file unchanged.
                    viewModel.currentPhotoFile = currentPhotoFile

                    val bundle = Bundle()
                    // The new photo is stamped with the current time, and the existing description
                    // is carried over for editing.
                    bundle.putString("MERCHANDISING_TIMESTAMP", DateUtils.getCurrentDateTimeAsString())
                    bundle.putString("MERCHANDISING_STATE", "AFTER")
                    bundle.putString("MERCHANDISING_DESCRIPTION", detailViewModel.merchandising.value?.data?.descriptionAfter)
                    merchandisingActivity?.toEditMerchandisingFragment(bundle)
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), "Error: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
                }
            }
        }

    private fun subscribeToObserver() {
        // Only a Success with non-null data redraws; any other state leaves the last rendered view
        // on screen.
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
