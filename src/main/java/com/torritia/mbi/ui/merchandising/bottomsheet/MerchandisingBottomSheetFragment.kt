/*
 * A bottom sheet dialog that lets the user add a merchandising entry for the current visit. When
 * its view is created, it expands the sheet and collects merchandising types from the
 * activity-scoped view model on the IO dispatcher. Each successful emission with non-null data
 * replaces the cached type list and rebuilds the form on the main thread. Saving reads the
 * selected type and the quantity, builds a domain object tied to the view model's visit id,
 * inserts it off the main thread and then dismisses the sheet.
 */
package com.torritia.mbi.ui.merchandising.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.databinding.FragmentMerchandisingBottomSheetBinding
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.MerchandisingTypeDomain
import com.torritia.mbi.ui.merchandising.MerchandisingViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class MerchandisingBottomSheetFragment : Hilt_MerchandisingBottomSheetFragment() {
    /**
     * Scoped to the host activity, so the visitId read when saving comes from the instance the
     * activity shares.
     */
    private val viewModel: MerchandisingViewModel by activityViewModels()

    /**
     * Set in onCreateView; methods that touch views return early while it is null.
     */
    private var binding: FragmentMerchandisingBottomSheetBinding? = null

    /**
     * Kept in the same order as the spinner entries built in setView, so getDataFromForm can look
     * up the chosen type by spinner position.
     */
    val listMerchandisingType = arrayListOf<MerchandisingTypeDomain>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMerchandisingBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity ?: return
        dialog?.let {
            // Expanding the sheet opens it at full height instead of its collapsed peek height.
            val sheetDialog = it as BottomSheetDialog
            val sheetBehavior = sheetDialog.behavior
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Touch the shared view model so it is created before loading data
        viewModel
        getMerchandisingType()
    }

    private fun getMerchandisingType() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed; UI work must
        // switch to Main because this runs on IO.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel
                .getMerchandisingType("").collect {
                    // Emissions other than Success are ignored, so the form stays unbuilt until
                    // data arrives.
                    when (it) {
                        is Resource.Success -> {
                            val data = it.data
                            if (data != null) {
                                // Clearing first makes a repeated emission replace the list rather
                                // than append duplicates.
                                listMerchandisingType.clear()
                                listMerchandisingType.addAll(data)
                                withContext(Dispatchers.Main) {
                                    // Runs on every successful emission, replacing the adapter and
                                    // listeners and resetting the quantity to "0".
                                    setView()
                                }
                            }
                        }
                        else -> {}
                    }
                }
        }
    }

    fun setView() {
        with(binding ?: return) {
            tvTitle.text = StringBuilder("Tambah Merchandising")
            typeLayout.tvName.text = StringBuilder("POSM")
            val dataSpinner = listMerchandisingType.map {
                it.name
            }

            val dataAdapter = ArrayAdapter(
                requireContext(),
                R.layout.item_spinner_merchandising, dataSpinner
            )
            dataAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
            typeLayout.spinnerChannel.adapter = dataAdapter

            quantityLayout.tvUnitName.text = StringBuilder("Kuantitas")
            quantityLayout.edValueUnit.setText("0")
            // Fires on both gaining and losing focus, so a field holding 0 is emptied either way,
            // letting the user type without deleting the zero.
            quantityLayout.edValueUnit.onFocusChangeListener =
                View.OnFocusChangeListener { _, b ->
                    if (quantityLayout.edValueUnit.text.trim().toString().toIntOrNull() == 0) {
                        quantityLayout.edValueUnit.setText("")
                    }
                }
            quantityLayout.ivIncrement.setOnClickListener {
                // Blank text counts as 0, so pressing increment on an empty field shows "1".
                var countVal = if (quantityLayout.edValueUnit.text.toString()
                        .isBlank()
                ) 0
                else quantityLayout
                    .edValueUnit
                    .text
                    .toString()
                    .toInt()
                countVal++
                quantityLayout.edValueUnit.setText(countVal.toString())
            }
            quantityLayout.ivDecrement.setOnClickListener {
                var countVal = if (quantityLayout.edValueUnit.text.toString()
                        .isBlank()
                ) 0
                else quantityLayout
                    .edValueUnit
                    .text
                    .toString()
                    .toInt()
                // Floors the count at zero: "3" becomes "2", and "0" stays "0".
                if (countVal > 0) {
                    countVal--
                }
                quantityLayout.edValueUnit.setText(countVal.toString())
            }

            btnSave.setOnClickListener {
                getDataFromForm()
            }
        }
    }

    private fun getDataFromForm() {
        val merchandiseDomain: MerchandisingDomain
        with(binding ?: return) {
            // getOrNull yields null when nothing is selected or the list is empty, and saving then
            // does nothing.
            val selectedType =
                listMerchandisingType.getOrNull(typeLayout.spinnerChannel.selectedItemPosition)
                    ?: return
            val quantity = if (quantityLayout.edValueUnit.text.toString()
                    .isBlank()
            ) 0
            else quantityLayout.edValueUnit.text.toString().toInt()
            // A new, unsynchronised record with id 0 and no server id; only the type, quantity and
            // visit are filled in.
            merchandiseDomain = MerchandisingDomain(
                id = 0,
                serverId = null,
                merchandisingType = selectedType,
                quantity = quantity,
                imageBefore = "",
                imageAfter = "",
                descriptionBefore = "",
                descriptionAfter = "",
                timestampBefore = "",
                timestampAfter = "",
                visitId = viewModel.visitId,
                isSynchronize = false
            )

            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                saveToDatabase(merchandiseDomain)
            }
        }
    }

    private suspend fun saveToDatabase(merchandise: MerchandisingDomain) {
        viewModel.insertMerchandising(merchandise)
        // Dismissal must happen on the main thread, and it happens only after insertMerchandising
        // has returned.
        withContext(Dispatchers.Main) {
            this@MerchandisingBottomSheetFragment.dismiss()
        }
    }
}
