/*
 * Bottom sheet that lists the products passed in the PRODUCT_OR argument horizontally and keeps
 * one tapped item as the selection. Taps change the isSelected flags on the item objects
 * themselves and then hand the same list back to the adapter to redraw. Save passes the chosen
 * item, or null when none was picked, to the hosting VisitActivity's view model and closes the
 * sheet.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.bottomSheetOR

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torritia.mbi.databinding.FragmentBottomSheetOrBinding
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.model.ProductOrItem
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class BottomSheetOrFragment: Hilt_BottomSheetOrFragment() {

    private var binding: FragmentBottomSheetOrBinding? = null
    private lateinit var visitActivity: VisitActivity
    private var productAdapter: BottomSheetOrAdapter? = null
    private var currentSelectedProduct: ProductOrItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBottomSheetOrBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a VisitActivity; the cast throws otherwise, and with no activity the
        // view stays empty.
        if (activity != null) {
            visitActivity = activity as VisitActivity
            // A missing argument gives an empty list and an empty sheet.
            val products: List<ProductOrItem> = arguments?.getParcelableArrayList("PRODUCT_OR") ?: arrayListOf()
            setContentView(products)
        }
    }

    private fun setContentView(products: List<ProductOrItem>) {
        binding?.apply {
            productAdapter = BottomSheetOrAdapter(
                visitActivity.applicationContext,
                visitActivity.token,
                visitActivity.lastUpdate
            )
            // Only one product can be selected at a time
            productAdapter?.setOnClickListener(object : BottomSheetOrAdapter.OnClickCallback {
                override fun onClick(item: ProductOrItem) {
                    if (currentSelectedProduct == null) {
                        currentSelectedProduct = item
                        setSelectedItem(products, true)
                    } else {
                        // The old selection is cleared before currentSelectedProduct moves, since
                        // setSelectedItem finds its target by the current selection's id; tapping
                        // the selected item clears and sets it again, so it stays selected.
                        setSelectedItem(products, false)
                        currentSelectedProduct = item
                        setSelectedItem(products, true)
                    }
                    productAdapter?.setProducts(products)
                }
            })

            rvProduct.apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                setHasFixedSize(true)
                adapter = productAdapter
            }
            productAdapter?.setProducts(products)

            btnSave.setOnClickListener {
                visitActivity.viewModel.setSelectedOrItem(currentSelectedProduct)
                dismiss()
            }
        }

    }

    private fun setSelectedItem(
        products: List<ProductOrItem>,
        isSelected: Boolean
    ) {
        // Matches by id rather than by reference, so only the first item whose id equals the
        // current selection's id is changed; no match leaves the list untouched.
        val filteredList = products.filter {
            val id = it.id
            val currentProductId = currentSelectedProduct?.id
            id == currentProductId
        }
        if (filteredList.isNotEmpty()) {
            filteredList[0].isSelected = isSelected
        }
    }
}
