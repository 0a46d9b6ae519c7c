/*
 * Shows the sold products from the shared catalogue state in a list, narrowed by a search keyword,
 * a promo toggle and a stock filter, with separate "no data" and "no search result" states. When a
 * Success result arrives, the observer stores the sold items in `list`. It then calls
 * `getFilteredList`, which filters a snapshot of `list` on a background coroutine. The result goes
 * to the adapter on the main thread. Keyword, promo and filter changes rerun the same filtering,
 * and each new run cancels the one before it.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.soldCatalogue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.SearchUtils
import com.torritia.mbi.databinding.FragmentSoldCatalogueBinding
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.addOrder.catalogue.CatalogueViewModel
import com.torritia.mbi.ui.visit.addOrder.catalogue.adapter.ListProductAdapter
import com.torritia.mbi.ui.visit.addOrder.catalogue.adapter.ProductItemCallback
import com.torritia.mbi.ui.visit.addOrder.catalogue.model.ProductFilterEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class SoldCatalogueFragment : Hilt_SoldCatalogueFragment() {

    /**
     * Scoped to the parent fragment, so keyword, promo flag and product state are shared with
     * anything else using that parent's view model; `requireParentFragment` throws if this
     * fragment is not nested.
     */
    private val viewModel: CatalogueViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    internal lateinit var binding: FragmentSoldCatalogueBinding
    internal lateinit var listProductAdapter: ListProductAdapter

    private lateinit var visitActivity: VisitActivity
    /**
     * Holds every sold product from the latest Success result; filtering and suggestions read only
     * copies of it.
     */
    internal val list = arrayListOf<ProductDomain>()

    /**
     * Only the most recent filtering run may publish its result; `getFilteredList` cancels any
     * earlier one.
     */
    private var filterJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSoldCatalogueBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no activity nothing is set up, and the cast throws if the host is not a
        // `VisitActivity`.
        activity?.let {
            visitActivity = it as VisitActivity

            // Must run before the observers are registered, because they call `getFilteredList`,
            // which uses the lateinit adapter.
            setContentView()
            subscribeToObserver()
        }
    }

    private fun setContentView() {
        listProductAdapter = ListProductAdapter(
            visitActivity.token,
            visitActivity.lastUpdate
        ).apply {
            setOnClickListener(object : ProductItemCallback {
                override fun onClick(productDomain: ProductDomain) {
                    // The tapped product travels to the bottom sheet as JSON under the
                    // "product_domain" key.
                    val dataJson = GsonUtils.getGsonParser().toJson(productDomain)
                    val bundle = Bundle().apply {
                        putString("product_domain", dataJson)
                    }
                    visitActivity.toBottomSheetAddOrderFragment(bundle)
                }

            })
        }

        binding.rvSoldOrder.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSoldOrder.adapter = listProductAdapter

        binding.btnPromo.setOnClickListener {
            // A null flag counts as off, so the first tap turns the promo filter on.
            viewModel.setPromoFiltered(!(viewModel.isPromoFiltered.value ?: false))
        }

        binding.layoutEmptySearch.apply {
            tvNotFoundSubtitle.visibility = View.GONE
            tvSearchNotFound.visibility = View.VISIBLE
            tvSearchSuggestion.visibility = View.VISIBLE
        }
    }

    /**
     * Besides toggling the list and empty-data views, this always hides the filter row and the
     * empty-search layout.
     */
    internal fun isEmptyPage(listOrders: List<ProductDomain>) {
        if (listOrders.isEmpty()) setEmptyPage(View.GONE, View.VISIBLE)
        else setEmptyPage(View.VISIBLE, View.GONE)
    }

    /**
     * Used only for a non-blank keyword; an empty result also starts a background lookup for a
     * suggested keyword.
     */
    internal fun isEmptySearch(listOrders: List<ProductDomain>, keyword: String) {
        if (listOrders.isEmpty()) {
            setEmptySearch(View.GONE, View.VISIBLE)
            setSearchRecommendation(keyword)
        } else {
            setEmptySearch(View.VISIBLE, View.GONE)
        }
    }

    private fun setEmptyPage(rvOrder: Int, emptyData: Int) {
        binding.apply {
            rvSoldOrder.visibility = rvOrder
            llFilter.visibility = View.GONE
            ivEmptyData.visibility = emptyData
            tvEmptyDataTitle.visibility = emptyData
            tvEmptyDataSubtitle.visibility = emptyData
            layoutEmptySearch.root.visibility = View.GONE
        }
    }

    private fun setEmptySearch(rvOrder: Int, emptySearch: Int) {
        setEmptyPage(rvOrder, View.GONE)
        binding.layoutEmptySearch.root.visibility = emptySearch
    }

    private fun setSearchRecommendation(keyword: String) {
        // Copied on the main thread so the background lookup never reads `list` while the Success
        // observer clears and refills it.
        val sourceList = list.toList()
        lifecycleScope.launch(Dispatchers.Default) {
            // A blank result hides both the suggestion and the not-found text, leaving the
            // empty-search layout with neither shown.
            val recommendedText = SearchUtils.findClosestString(keyword, sourceList)

            withContext(Dispatchers.Main) {
                binding.layoutEmptySearch.apply {
                    if (recommendedText.isNotBlank()) {
                        tvSearchSuggestion.visibility = View.VISIBLE
                        tvSearchNotFound.visibility = View.VISIBLE
                        tvSearchSuggestion.text = recommendedText
                        tvSearchSuggestion.setOnClickListener {
                            // Tapping the suggestion hands its text back to the shared view model.
                            viewModel.setSearchRecommendation(recommendedText)
                        }
                    } else {
                        tvSearchSuggestion.visibility = View.GONE
                        tvSearchNotFound.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun getFilteredList() {
        val sourceList = list.toList()
        filterJob?.cancel()
        filterJob = lifecycleScope.launch(Dispatchers.Default) {
            // The filter inputs are read once when the job starts; later changes trigger a new run
            // through the observers.
            val keyword = viewModel.keyword.value.orEmpty()
            val promoFiltered = viewModel.isPromoFiltered.value ?: false
            val stockFiltered =
                CatalogueViewModel.filterProduct.value == ProductFilterEnum.HIDE_OUT_OF_STOCK

            fun filterProduct(
                productDomain: ProductDomain,
                keyword: String,
                promoFiltered: Boolean,
                stockFiltered: Boolean,
                reverseStock: Boolean
            ): Boolean {
                // The keyword is matched case-insensitively against productCode and
                // distributorCode, or against the name through SearchUtils. A blank keyword is
                // contained in every code, so every product matches. A null stock counts as
                // Int.MAX_VALUE. So with HIDE_OUT_OF_STOCK, stock 0 is dropped and unknown stock
                // is kept. In reverse mode, stock 0 or -3 is kept and unknown stock never is.
                val isMatchProductKeyword = productDomain.productCode
                    .lowercase()
                    .contains(keyword.lowercase()) ||
                        SearchUtils.isStringMatchKeywords(keyword, productDomain.name) ||
                        productDomain.distributorCode?.lowercase()?.contains(keyword.lowercase())
                    ?: false

                // reverseStock keeps only products with a known stock of zero or less
                return (isMatchProductKeyword &&
                        (!promoFiltered || productDomain.isPromoted) &&
                        if (!reverseStock) !stockFiltered || (productDomain.stock
                            ?: Int.MAX_VALUE) > 0
                        else (productDomain.stock ?: Int.MAX_VALUE) <= 0)
            }

            // First pass: keyword, promo and stock filter together.
            var listSearch = sourceList.filter { productDomain ->
                filterProduct(
                    productDomain = productDomain,
                    keyword = keyword,
                    promoFiltered = promoFiltered,
                    stockFiltered = stockFiltered,
                    reverseStock = false
                )
            }

            // No match for the keyword: fall back to matching out-of-stock products
            if (keyword.isNotBlank() && listSearch.isEmpty()) {
                // This pass can only find something when the stock filter is on; otherwise
                // out-of-stock matches already passed the first pass. For example, with
                // HIDE_OUT_OF_STOCK on, keyword "abc" that matches only a product with stock 0
                // gives an empty first pass, and this pass returns that product.
                listSearch = sourceList.filter { productDomain ->
                    filterProduct(
                        productDomain = productDomain,
                        keyword = keyword,
                        promoFiltered = promoFiltered,
                        stockFiltered = stockFiltered,
                        reverseStock = true
                    )
                }
            }

            withContext(Dispatchers.Main) {
                // While products are loading, the visibility states are left alone, but the
                // adapter is still updated below.
                if (viewModel.currentStateListProduct.value !is Resource.Loading) {
                    if (keyword.isNotBlank()) isEmptySearch(listSearch, keyword)
                    else isEmptyPage(listSearch)
                }
                listProductAdapter.setListProductDomain(
                    DeepCopyUtils.deepCopyProductList(listSearch)
                )
            }
        }
    }

    private fun subscribeToObserver() {
        // Error, Loading and NoInternet leave `list` and the screen as they were.
        viewModel.currentStateListProduct.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Error -> Unit
                is Resource.Loading -> Unit
                is Resource.NoInternet -> Unit
                is Resource.Success -> {
                    list.clear()
                    // Null data gives an empty list; only items flagged `isSold` are kept.
                    val resultData = it.data?.filter { it.isSold }.orEmpty()
                    list.addAll(resultData)

                    // Sets the empty/non-empty state straight away from the unfiltered sold items;
                    // `getFilteredList` then refines it for the current keyword and filters.
                    isEmptyPage(resultData)

                    if (resultData.filter { it.isPromoted }.isEmpty()) {
                        binding.llFilter.visibility = View.GONE
                    } else {
                        binding.llFilter.visibility = View.GONE
                    }
                    getFilteredList()
                }
            }
        }

        // A LiveData observer also receives the current value when registered, so several
        // filtering runs can start together on setup; each one cancels the previous.
        viewModel.isPromoFiltered.observe(viewLifecycleOwner) {
            binding.btnPromo.isSelected = it
            getFilteredList()
        }

        viewModel.keyword.observe(viewLifecycleOwner) {
            getFilteredList()
        }

        // `filterProduct` lives on the view model's companion, so this stock filter is shared by
        // every `CatalogueViewModel`, not just this fragment's.
        CatalogueViewModel.filterProduct.observe(viewLifecycleOwner) {
            getFilteredList()
        }
    }
}
