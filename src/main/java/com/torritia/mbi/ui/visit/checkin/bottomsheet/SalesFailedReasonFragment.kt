/*
 * Bottom sheet where the user picks why a visit ended without a sale and saves that choice on the
 * hosting VisitActivity's visit. When the view is created, it expands the sheet, builds the list
 * and observes the view model's reason list, then asks the view model to load that list with the
 * activity's token. Tapping a row stores it in reason and marks its id in the adapter. The save
 * button passes the visit and reason to the view model and closes the sheet once the update
 * returns.
 */
package com.torritia.mbi.ui.visit.checkin.bottomsheet

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torritia.mbi.data.Resource
import com.torritia.mbi.databinding.FragmentSalesFailedReasonBinding
import com.torritia.mbi.domain.model.SalesFailedReasonDomain
import com.torritia.mbi.ui.visit.VisitActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class SalesFailedReasonFragment : Hilt_SalesFailedReasonFragment() {

    private lateinit var salesFailedReasonAdapter: SalesFailedReasonAdapter
    private lateinit var visitActivity: VisitActivity

    private lateinit var binding: FragmentSalesFailedReasonBinding

    /**
     * The currently chosen reason, where null means none; the save button writes this value.
     */
    var reason: SalesFailedReasonDomain? = null

    val viewModel: SalesFailedReasonViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSalesFailedReasonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when {
            // Setup runs only while attached, and the cast throws if the host is not a
            // VisitActivity.
            activity != null -> {
                visitActivity = activity as VisitActivity

                (dialog as BottomSheetDialog?)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

                setContentView()
                // The observer is attached before the fetch starts, so results go into the adapter
                // that setContentView just built.
                subscribeToObserver()

                viewModel.getSalesFailedReason(visitActivity.token)

                // Seeds reason from the stored visit, so saving without tapping a row writes the
                // existing reason back.
                reason = visitActivity.viewModel.visit?.salesFailedReason
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setContentView() {
        binding.tvTitle.text = StringBuilder("Alasan tidak menjual")

        salesFailedReasonAdapter = SalesFailedReasonAdapter()
        salesFailedReasonAdapter.setItemClickListener(object : OnItemClickListener {
            override fun onClick(item: SalesFailedReasonDomain, position: Int) {
                // The adapter holds the selection as an id, and a full refresh rebinds every row
                // so both the old and new selections redraw.
                salesFailedReasonAdapter.setItemId(item.id)
                salesFailedReasonAdapter.notifyDataSetChanged()

                reason = item
            }
        })
        setAdapterState(reason)

        binding.rvItem.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = salesFailedReasonAdapter
        }

        binding.btnSave.setOnClickListener {
            // With no visit, the click does nothing and the sheet stays open.
            val visit = visitActivity.viewModel.visit ?: return@setOnClickListener

            // Because this runs in the view's lifecycle scope, dismiss runs only after updateVisit
            // returns, and the job is cancelled if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                viewModel.updateVisit(visit, reason)

                dismiss()
            }
        }
    }

    private fun subscribeToObserver() {
        viewModel.listSalesFailedReason.observe(viewLifecycleOwner) { resources ->
            when (resources) {
                is Resource.Success -> {
                    // Only a Success with non-null data replaces the list; Error and NoInternet
                    // are only logged and Loading is ignored, so the list keeps its old contents.
                    val data = resources.data
                    when {
                        data != null -> {
                            salesFailedReasonAdapter.setListItem(data)
                        }
                    }
                }

                is Resource.Error -> {
                    Log.d("SalesFailedFragment", "ERROR: " + resources.message)
                }

                is Resource.Loading -> {

                }

                is Resource.NoInternet -> {
                    Log.d("SalesFailedFragment", "NO INTERENT: " + resources.message)
                }
            }
        }
    }

    private fun setAdapterState(salesFailedReasonDomain: SalesFailedReasonDomain?) {
        // A null reason becomes id -1 in the adapter.
        salesFailedReasonAdapter.setItemId(salesFailedReasonDomain?.id ?: -1)
    }
}
