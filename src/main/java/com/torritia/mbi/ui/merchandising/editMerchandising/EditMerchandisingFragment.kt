/*
 * Shows the photo held by the activity-scoped view model next to an editable description, and on
 * save stores both as the "before" or "after" entry of the current merchandise record. In
 * onViewCreated the fragment copies its arguments into the fragment-scoped view model, then
 * setView binds the image, text, bottom sheet and buttons. The save button runs getData, which
 * reads the photo path and trimmed text on the main thread and starts a background coroutine. That
 * coroutine runs saveToLocalDatabase, then switches back to the main thread to leave the screen.
 */
package com.torritia.mbi.ui.merchandising.editMerchandising

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torritia.mbi.databinding.FragmentEditMerchandisingBinding
import com.torritia.mbi.ui.merchandising.MerchandisingActivity
import com.torritia.mbi.ui.merchandising.MerchandisingViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class EditMerchandisingFragment : Hilt_EditMerchandisingFragment(){

    private var binding: FragmentEditMerchandisingBinding? = null
    private val viewModel: MerchandisingViewModel by activityViewModels()
    private val editViewModel: EditMerchandisingViewModel by viewModels()

    private var merchandisingActivity: MerchandisingActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEditMerchandisingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            // The host must be a MerchandisingActivity, since any other activity makes this cast
            // throw.
            merchandisingActivity = activity as MerchandisingActivity

            // Get Argument
            editViewModel.state = arguments?.getString("MERCHANDISING_STATE") ?: ""
            // A missing argument becomes an empty string, so an absent state leads to a save that
            // writes nothing but still navigates back.
            editViewModel.timestamp = arguments?.getString("MERCHANDISING_TIMESTAMP") ?: ""
            editViewModel.description = arguments?.getString("MERCHANDISING_DESCRIPTION") ?: ""

            setView()
        }
    }

    private fun setView() {
        binding?.apply {
            tvTitle.text = StringBuilder("Tambah Keterangan")
            // When there is no current photo file, null is passed and no image is shown.
            ivImage.setImageURI(viewModel.currentPhotoFile?.let { Uri.fromFile(it) })
            edDescriptionValue.setText(editViewModel.description)

            val bottomSheetBehavior = BottomSheetBehavior.from(standardBottomSheet)
            // The peek height is in pixels, and the state is set to expanded so the sheet opens
            // fully rather than at that height.
            bottomSheetBehavior.peekHeight = 100
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

            btnClose.setOnClickListener {
                merchandisingActivity?.onBackPressed()
            }

            btnSave.setOnClickListener {
                getData()
            }
        }
    }

    private fun getData() {
        binding?.apply {
            // With no photo file the stored path is an empty string.
            val imageUri = viewModel.currentPhotoFile?.absolutePath ?: ""
            // The text is read here, before the coroutine starts, because views must not be
            // touched on the IO dispatcher.
            val description = edDescriptionValue.text.toString().trim()
            // The coroutine is tied to the view lifecycle, so destroying the view cancels a save
            // in progress.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                saveToLocalDatabase(imageUri, description)
            }
        }
    }

    private suspend fun saveToLocalDatabase(imageUri: String, description: String) {
        // The match is exact and case-sensitive, and any state other than "BEFORE" or "AFTER"
        // skips the update.
        if (editViewModel.state == "BEFORE") {
            editViewModel.updateBefore(imageUri, description, editViewModel.timestamp, viewModel.merchandiseId)
        }else if (editViewModel.state == "AFTER") {
            editViewModel.updateAfter(imageUri, description, editViewModel.timestamp, viewModel.merchandiseId)
        }

        // onBackPressed touches the UI, so it must run back on the main thread.
        withContext(Dispatchers.Main) {
            merchandisingActivity?.onBackPressed()
        }
    }
}
