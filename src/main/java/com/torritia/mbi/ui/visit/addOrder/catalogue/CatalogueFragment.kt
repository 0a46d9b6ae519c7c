/*
 * Shows a tabbed product catalogue for a sales order and lets the user search, filter and set
 * quantities before going back to the order screen. Once the view exists, the fragment asks its
 * view model for products and keeps a mutable working copy in list. It then merges quantities into
 * that copy from either the host activity's in-progress order or the saved sales order fetched by
 * number. Every merge, or quantity change reported by the host view model, publishes a deep copy
 * of list as the current state and recomputes the total price and the sold count. Save and promo
 * hand list to the host view model before navigating.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.databinding.FragmentCatalogueBinding
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.extension.hideKeyboard
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.ui.alertDialog.AlertDialogUtils
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.addOrder.catalogue.model.ProductFilterEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class CatalogueFragment : Hilt_CatalogueFragment() {

    /**
     * Assigned in onViewCreated only when an activity is attached; every click handler and
     * observer below reads it, so none of them may run before that assignment.
     */
    lateinit var visitActivity: VisitActivity

    private lateinit var pagerAdapter: CataloguePagerAdapter
    private val viewModel: CatalogueViewModel by viewModels()
    private lateinit var binding: FragmentCatalogueBinding
    /**
     * Mutated in place and shared by all handlers here; it is cleared and refilled on each
     * successful product list, so the quantities stay blank until mapSoldData applies them again.
     */
    private val list: ArrayList<ProductDomain> = arrayListOf()

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Each edit launches its own coroutine on the IO dispatcher with the full current
            // text; nothing here debounces keystrokes.
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.setKeyword(s.toString())
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCatalogueBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            visitActivity = this.activity as VisitActivity

            pagerAdapter = CataloguePagerAdapter(
                requireContext(),
                this.childFragmentManager,
                this.lifecycle
            )

            binding.viewPager.apply {
                // One neighbouring page is kept alive, and swiping is disabled, so pages change
                // only by tapping the tabs.
                offscreenPageLimit = 1
                isUserInputEnabled = false
                adapter = pagerAdapter
            }

            TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                tab.text = pagerAdapter.getPageTitle(position)
            }.attach()
            setContentView()
            // Observers are registered before the product request below, whose result arrives
            // through listProduct.
            subscribeToObserver()

            viewModel.getProductList(visitActivity.token, visitActivity.viewModel.checkInCustomer)
        }
    }

    private fun setContentView() {
        binding.edSearch.addTextChangedListener(this.textWatcher)
        binding.btnSave.setOnClickListener {
            // Hands the edited list to the host view model before leaving; so_number may be null
            // and lets the order screen reopen the same sales order.
            visitActivity.viewModel.addListProductOrder(list)
            val bundle = Bundle()
            bundle.putString("so_number", visitActivity.viewModel.soNumber)
            visitActivity.toAddOrderFragment(bundle)
        }

        binding.ivBack.setOnClickListener {
            context?.let {
                // Leaving through this dialog navigates without calling addListProductOrder, so
                // changes made here are discarded.
                AlertDialogUtils.openDialogWithIcon(
                    btnNegativeText = "Keluar",
                    warningText = "Perubahan produk tidak akan disimpan jika anda meninggalkan halaman ini.",
                    btnPositive = "Tetap di halaman ini",
                    context = it
                ) {
                    val bundle = Bundle()
                    bundle.putString("so_number", visitActivity.viewModel.soNumber)
                    visitActivity.toAddOrderFragment(bundle)
                }
            }
        }

        binding.ivPromo.setOnClickListener {
            visitActivity.preventCloseResultByBackPressed = false
            // Like save, the list is stored on the host view model before opening promotions.
            visitActivity.viewModel.addListProductOrder(list)
            visitActivity.toListPromotionFragment()
        }

        binding.clFilter.setOnClickListener {
            val bundle = Bundle().apply {
                // Sends the active filter's enum name, or an empty string when none is set, so the
                // bottom sheet can show the current choice.
                putString("CATALOGUE_STATE", CatalogueViewModel.filterProduct.value?.name ?: "")
            }
            visitActivity.toCatalogueBottomSheetFragment(bundle)
        }
    }

    private fun getSoldItems() {
        lifecycleScope.launch {
            // A null soNumber becomes an empty string; only Success with non-null data is acted
            // on, and the other states are ignored.
            viewModel.getSalesOrderWithItem(visitActivity.viewModel.soNumber ?: "").apply {
                collect {
                    when (it) {
                        is Resource.Success -> {
                            it.data?.let { data ->
                                mapSoldData(data)
                            }
                        }
                        is Resource.Error -> {}
                        is Resource.Loading -> {}
                        is Resource.NoInternet -> {}
                    }
                }
            }
        }
    }

    /**
     * The existing comment's choice is all-or-nothing: if the host's listProductOrder holds any
     * item, it is matched by productId and isSold; otherwise saved items are matched by
     * productCode. The map call applies only to the saved-items branch, turning item orders into
     * products so that both branches yield products.
     */
    private fun mapSoldData(data: SalesOrderWithItemsDomain) {
        list.forEach { product ->
            // Use the order being edited if present, otherwise the saved sales order items
            val soldData =
                if (visitActivity.viewModel.listProductOrder.isNotEmpty()) visitActivity.viewModel.listProductOrder.filter { it.isSold && it.productId == product.productId } else data.itemOrders.filter { it.product.productCode == product.productCode }
                    .map { it.product }

            // Only the first match is copied; if two saved items share a productCode, the second
            // one's quantities are ignored.
            if (soldData.isNotEmpty()) {
                product.itemOrderId = soldData[0].itemOrderId
                product.isSold = soldData[0].isSold
                product.baseQty = soldData[0].baseQty
                product.secondQty = soldData[0].secondQty
                product.thirdQty = soldData[0].thirdQty
            }
        }

        // A deep copy is published so that the view model's state does not share the objects this
        // fragment keeps mutating.
        viewModel.setCurrentStateListProduct(
            Resource.Success(DeepCopyUtils.deepCopyProductList(list)))
        calculateTotalPrice(list)
        calculateItemSold(list)
    }

    private fun calculateTotalPrice(items: List<ProductDomain>) {
        var total = 0L
        items.forEach {
            // The three quantity levels are folded into one unit count using the product; each
            // line adds price times units, e.g. a price of 2500 with 4 units adds 10000 to the
            // total.
            val calculatedQty = ProductCalculationUtils.calculateTotalUnit(
                baseQty = it.baseQty,
                secondQty = it.secondQty,
                thirdQty = it.thirdQty,
                productDomain = it
            )
            total += (it.sellingPrice.toLong() * calculatedQty)
        }
        // The running Long total is turned into a string and formatted with toCurrency.
        binding.tvTotalValue.text = total.toString().toCurrency()
    }

    private fun calculateItemSold(items: List<ProductDomain>) {
        // Counts products, not units: three products with any quantity show "3 Produk Terjual".
        val soldData = items.filter { it.isSold }
        binding.tvTotalProduct.text = "${soldData.size} Produk Terjual"
    }

    private fun subscribeToObserver() {
        viewModel.listProduct.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    Log.d("AllCatalogueFragment", it.data.toString())
                    it.data?.let {
                        list.clear()
                        list.addAll(it)
                        // The promo button is shown only when at least one product in the list is
                        // promoted.
                        if (it.filter { it.isPromoted }.isEmpty()) {
                            binding.ivPromo.visibility = View.GONE
                        } else {
                            binding.ivPromo.visibility = View.VISIBLE
                        }
                        // Each successful list triggers a fresh fetch of sold items, so quantities
                        // are reapplied to the newly filled list.
                        getSoldItems()
                    }
                }
                is Resource.Error -> {}
                is Resource.Loading -> {}
                is Resource.NoInternet -> {}
            }
        }

        viewModel.productSearchRecommendation.observe(viewLifecycleOwner) {
            binding.edSearch.clearFocus()
            hideKeyboard()
            // setText fires the text watcher, so a chosen recommendation also becomes the search
            // keyword; focus is cleared before and moved to the parent layout after.
            binding.edSearch.setText(it)
            binding.clParentLayout.requestFocus()
        }

        visitActivity.viewModel.currentProduct.observe(viewLifecycleOwner) {
            it?.let { product ->
                list.filter { it.productId == product.productId }.forEach { item ->
                    item.baseQty = product.baseQty
                    item.secondQty = product.secondQty
                    item.thirdQty = product.thirdQty
                    // A product is marked sold when any of its three quantities is above zero;
                    // setting all of them to zero unmarks it.
                    item.isSold = item.baseQty > 0 || item.secondQty > 0 || item.thirdQty > 0
                }
                // Resetting to null consumes the update so it is not applied again; the let above
                // skips that null emission.
                visitActivity.viewModel.setCurrentProduct(null)
                viewModel.setCurrentStateListProduct(
                    Resource.Success(DeepCopyUtils.deepCopyProductList(list)))
                calculateTotalPrice(list)
                calculateItemSold(list)
            }
        }

        // filterProduct lives on the view model's companion, so it is shared across instances; the
        // badge shows only for SHOW_OUT_OF_STOCK.
        CatalogueViewModel.filterProduct.observe(viewLifecycleOwner) {
            if (it == ProductFilterEnum.SHOW_OUT_OF_STOCK) {
                binding.ivFilterBadge.visibility = View.VISIBLE
            } else {
                binding.ivFilterBadge.visibility = View.GONE
            }
        }
    }
}
