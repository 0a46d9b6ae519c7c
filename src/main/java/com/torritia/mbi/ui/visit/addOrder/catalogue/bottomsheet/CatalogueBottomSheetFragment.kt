/*
 * Shows a bottom-sheet dialog for choosing whether the product catalogue hides or shows
 * out-of-stock items. onViewCreated reads the current choice from the CATALOGUE_STATE argument,
 * expands the sheet and then calls setContent. setContent builds the adapter, marks the current
 * choice and fills the list with the two options. A tap writes the chosen type to
 * CatalogueViewModel.filterProduct, which is reached through the class rather than an instance,
 * and closes the sheet.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torritia.mbi.R
import com.torritia.mbi.databinding.FragmentVisitBottomSheetBinding
import com.torritia.mbi.ui.visit.BaseFilterBottomSheetAdapter
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.addOrder.catalogue.CatalogueViewModel
import com.torritia.mbi.ui.visit.addOrder.catalogue.model.ProductFilterEnum
import com.torritia.mbi.ui.visit.addOrder.catalogue.model.ProductFilterModel

class CatalogueBottomSheetFragment : BottomSheetDialogFragment() {

    private var binding: FragmentVisitBottomSheetBinding? = null
    private var visitActivity: VisitActivity? = null
    private var disableCheckmark: Boolean = false
    private var catalogueBottomAdapter: CatalogueBottomSheetAdapter? = null
    private var state: ProductFilterEnum = ProductFilterEnum.HIDE_OUT_OF_STOCK

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVisitBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The whole setup, including the cast, runs only while an activity is attached, and the
        // cast throws ClassCastException if the host is not a VisitActivity.
        if (activity != null) {
            disableCheckmark = false
            visitActivity = activity as VisitActivity

            // A missing or blank argument keeps HIDE_OUT_OF_STOCK. A non-blank string must be an
            // exact constant name: "SHOW_OUT_OF_STOCK" gives SHOW_OUT_OF_STOCK, while any other
            // text makes valueOf throw IllegalArgumentException.
            arguments?.getString(CATALOGUE_STATE).orEmpty().also {
                if (it.isNotBlank()) {
                    state = ProductFilterEnum.valueOf(it)
                }
            }

            (dialog as BottomSheetDialog?)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // This must come after the argument is parsed, because setContent hands the parsed
            // state to the adapter.
            setContent()
        }
    }

    private fun setContent() {
        binding?.tvTitle?.text = context?.getString(R.string.filter)

        // The adapter is created once per fragment instance, so its state and listener are set
        // only here. If the view is recreated, the existing adapter is reattached with the choice
        // it already had.
        if (catalogueBottomAdapter == null) {
            catalogueBottomAdapter = CatalogueBottomSheetAdapter()
            catalogueBottomAdapter?.setState(state)
            catalogueBottomAdapter?.setItemClickListener(object :
                BaseFilterBottomSheetAdapter.OnItemClickListener<ProductFilterModel> {
                override fun onClick(item: ProductFilterModel, position: Int) {
                    // The value is published before dismiss, so the choice is stored even though
                    // the sheet closes right after.
                    CatalogueViewModel.filterProduct.value = item.type
                    dismiss()
                }

            })
        }

        with(binding?.rvItem) {
            this?.layoutManager = LinearLayoutManager(this?.context)
            this?.setHasFixedSize(true)
            this?.adapter = catalogueBottomAdapter
        }
        // The item list is supplied again on each setContent call, after the adapter is attached
        // to the RecyclerView.
        catalogueBottomAdapter?.setListItem(generateListItem())

    }

    /**
     * The order here sets the row order, and each type is the value isItemSelected compares with
     * the current state.
     */
    private fun generateListItem(): List<ProductFilterModel> =
        arrayListOf<ProductFilterModel>(
            ProductFilterModel(
                "Sembunyikan produk stok habis",
                ProductFilterEnum.HIDE_OUT_OF_STOCK
            ),
            ProductFilterModel(
                "Tampilkan produk stok habis",
                ProductFilterEnum.SHOW_OUT_OF_STOCK
            ),
        )

    companion object {
        // Argument key, whose value must be a ProductFilterEnum constant name.
        const val CATALOGUE_STATE = "CATALOGUE_STATE"
    }
}
