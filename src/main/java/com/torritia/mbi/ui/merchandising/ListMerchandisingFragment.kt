/*
 * Shows the merchandising items of the current visit, taken from the activity-scoped view model,
 * and lets the user add, open or delete them. Each onStart launches a job that collects the
 * visit's items on the IO dispatcher. Every successful emission also refreshes the view model's
 * count of items that are not complete. The list is then copied into a local list on the main
 * thread, and setView redraws the screen from it. Deleting goes from the popup menu to a
 * confirmation dialog to deleteMerchandising, which starts the same load again. Navigation calls
 * go through the host activity, which must be a MerchandisingActivity.
 */
package com.torritia.mbi.ui.merchandising

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.databinding.FragmentListMerchandisingBinding
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.ui.merchandising.adapter.MerchandisingAdapter
import com.torritia.mbi.ui.merchandising.adapter.OnMerchandisingClickListener
import com.torritia.mbi.ui.merchandising.adapter.OnMerchandisingMenuClickListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class ListMerchandisingFragment : Hilt_ListMerchandisingFragment() {
    private var _binding: FragmentListMerchandisingBinding? = null
    /**
     * Null outside the view's lifetime, so every use goes through a safe call and does nothing
     * after onDestroyView.
     */
    private val binding get() = _binding

    /**
     * Holds the latest successful result, replaced as a whole on each emission and handed to the
     * adapter.
     */
    private val listMerchandising: MutableList<MerchandisingDomain> = arrayListOf()
    /**
     * Built once per fragment instance and reused when the view is recreated.
     */
    private var merchandisingAdapter: MerchandisingAdapter? = null
    internal val viewModel: MerchandisingViewModel by activityViewModels()

    private var merchandisingActivity: MerchandisingActivity? = null
    /**
     * Holds the running collection so a new onStart can cancel it before starting another.
     */
    private var listJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentListMerchandisingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Detaches the adapter, which outlives the view, before the binding is dropped.
        binding?.rvProduct?.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // Throws ClassCastException if the host is any other activity.
            merchandisingActivity = (activity as MerchandisingActivity)
            // Reading the delegated property makes it create or fetch the activity's view model
            // here.
            viewModel
        }
    }

    override fun onStart() {
        super.onStart()
        listJob?.cancel()
        // Uses the view's lifecycle scope, so collection also ends when the view is destroyed.
        listJob = viewLifecycleOwner.lifecycleScope.launch {
            getMerchandisingItem()
        }
    }

    private suspend fun getMerchandisingItem() {
        withContext(Dispatchers.IO) {
            // Collection runs for every emission; any Resource other than Success is ignored.
            viewModel.getMerchandising(viewModel.visitId).collect { resource ->
                if (resource is Resource.Success) {
                    // A Success with null data skips only that emission and keeps collecting.
                    val watchedItems = resource.data ?: return@collect
                    val totalWatchedMerchandise =
                        viewModel.getCountMerchandiseNotComplete(viewModel.visitId).firstOrNull()
                    if (totalWatchedMerchandise != null) {
                        viewModel.countMerchandiseNotComplete =
                            totalWatchedMerchandise
                    }
                    // The list and the views are touched only on the main thread.
                    withContext(Dispatchers.Main) {
                        listMerchandising.clear()
                        listMerchandising.addAll(watchedItems)
                        setView()
                    }
                }
            }
        }
    }

    private fun setView() {
        binding?.apply {
            tvTitle.text = context?.getString(R.string.other_take_image)

            if (listMerchandising.isEmpty()) {
                layoutEmptyMerchandising.root.visibility = View.VISIBLE
                // INVISIBLE hides the subtitle but keeps its space in the layout.
                layoutEmptyMerchandising.tvSubtitle.visibility =
                    if (viewModel.isReadMode) View.INVISIBLE else View.VISIBLE
            } else {
                layoutEmptyMerchandising.root.visibility = View.GONE
            }

            fabAdd.setOnClickListener {
                merchandisingActivity?.toMerchandisingBottomSheetFragment()
            }

            if (viewModel.isReadMode) {
                fabAdd.visibility = View.GONE
            } else {
                fabAdd.visibility = View.VISIBLE
            }
            ivBack.setOnClickListener {
                merchandisingActivity?.onBackPressed()
            }

            // Listeners are attached only at creation, so later calls reuse them.
            if (merchandisingAdapter == null) {
                val context: Context? = merchandisingActivity?.applicationContext
                merchandisingAdapter = MerchandisingAdapter(
                    context ?: requireContext(),
                    merchandisingActivity?.token ?: "",
                    merchandisingActivity?.lastUpdate ?: ""
                ).apply {
                    setOnClickListener(object : OnMerchandisingClickListener {
                        override fun onClick(item: MerchandisingDomain) {
                            // Set before navigating, so the detail screen can read it from the
                            // shared view model.
                            viewModel.merchandiseId = item.id
                            merchandisingActivity?.toDetailMerchandisingFragment()
                        }
                    })
                    setOnOptionMenuClickListener(object : OnMerchandisingMenuClickListener {
                        override fun onClick(item: MerchandisingDomain, view: View) {
                            performOptionsMenuClick(item, view)
                        }
                    })
                }
            }
            rvProduct.layoutManager = LinearLayoutManager(requireContext())
            rvProduct.setHasFixedSize(true)
            rvProduct.adapter = merchandisingAdapter
            // Read mode and the list are pushed on every call, so the adapter follows each
            // emission.
            this@ListMerchandisingFragment.merchandisingAdapter?.setReadMode(
                viewModel.isReadMode)
            this@ListMerchandisingFragment.merchandisingAdapter?.setListMerchandising(
                this@ListMerchandisingFragment.listMerchandising
            )
        }
    }

    private fun performOptionsMenuClick(merchandise: MerchandisingDomain, view: View) {
        val popup = PopupMenu(requireContext(), view)
        popup.inflate(R.menu.menu_merchandising_list)
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem?.itemId) {
                R.id.actionMerchandiseListDelete -> {
                    openDialog(merchandise)
                }
            }
            // Returns false, so the click is never reported as handled.
            return@setOnMenuItemClickListener false
        }
        popup.show()
    }

    private fun openDialog(item: MerchandisingDomain) {
        // Null when the fragment has no activity; every later dialog call is then skipped.
        val alertDialog = activity?.let {
            AlertDialog.Builder(it).create()
        }

        val dialogView = layoutInflater.inflate(
            R.layout.dialog_cancel_current_visit,
            null
        )

        dialogView.findViewById<TextView>(R.id.btnNegative).also {
            it.text = "Batal"
            it.setOnClickListener {
                alertDialog?.dismiss()
            }
        }

        dialogView.findViewById<Button>(R.id.btnPositive).also {
            it.text = "Hapus gambar "
            it.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#F4364E"))
            it.setOnClickListener {
                // The delete runs on IO in the view's scope while the dialog closes at once
                // without waiting.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    deleteMerchandising(item)
                }
                alertDialog?.dismiss()
            }
        }

        dialogView.findViewById<TextView>(R.id.tvWarning).text =
            "Apakah anda yakin ingin menghapus merchandising ini?"

        alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog?.setView(dialogView)
        alertDialog?.show()
    }

    private suspend fun deleteMerchandising(item: MerchandisingDomain) {
        // An item that was never synchronized and has no server id takes the single-argument
        // delete; every other item takes the three-argument call.
        if (!item.isSynchronize && item.serverId == null) {
            viewModel.deleteMerchandisingById(item.id)
        } else {
            viewModel.deleteMerchandisingById(item.id, true, false)
        }
        // Starts a fresh load so the list and the incomplete count reflect the deletion.
        getMerchandisingItem()
    }
}
