/*
 * Shows the catalogue's product list during a visit and filters the products that the view model
 * loads by keyword, promo flag and an out-of-stock setting. Observers on the product state, promo
 * flag, keyword and the companion-level filterProduct each re-run getFilteredList. That method
 * filters a copy of the cached list on a background dispatcher, then posts the result to the
 * adapter on the main thread. Empty results switch to an empty-page or empty-search layout, and
 * the empty-search layout also looks for a closest-match suggestion. setContentView must run
 * before subscribeToObserver, because the observers use the adapter.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.allCatalogue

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
import com.torritia.mbi.databinding.FragmentAllCatalogueBinding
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
class AllCatalogueFragment : Hilt_AllCatalogueFragment() {
    private lateinit var binding: FragmentAllCatalogueBinding
    private lateinit var visitActivity: VisitActivity
    private lateinit var listProductAdapter: ListProductAdapter
    /**
     * Scoped to the parent fragment, so the instance lives as long as the parent and is the same
     * one for any fragment using that owner.
     */
    private val viewModel: CatalogueViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    /**
     * Cache of the last successful product list; filtering and suggestions work on snapshots of
     * it, never on the adapter's data.
     */
    private val list = ArrayList<ProductDomain>()

    /**
     * Cancelling the previous job before launching a new one keeps a stale pass from posting,
     * since withContext checks for cancellation before switching to Main.
     */
    private var filterJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAllCatalogueBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The cast throws if the fragment is hosted by any other activity type.
            visitActivity = activity as VisitActivity
            setContentView()
            subscribeToObserver()

        }

    }

    /**
     * An empty list hides the recycler and shows the empty-data views; otherwise the reverse.
     */
    private fun isEmptyPage(list: List<ProductDomain>) {
        if (list.isEmpty()) {
            setEmptyPage(View.GONE, View.VISIBLE)
        } else {
            setEmptyPage(View.VISIBLE, View.GONE)
        }
    }

    /**
     * An empty result hides the recycler, shows the empty-search layout and starts a suggestion
     * lookup for the keyword.
     */
    private fun isEmptySearch(list: List<ProductDomain>, keyword: String) {
        if (list.isEmpty()) {
            setEmptySearch(View.GONE, View.VISIBLE)
            setSearchRecommendation(keyword)
        } else {
            setEmptySearch(View.VISIBLE, View.GONE)
        }
    }

    private fun setContentView() {
        listProductAdapter =
            ListProductAdapter(visitActivity.token, visitActivity.lastUpdate).apply {
                setOnClickListener(object : ProductItemCallback {
                    override fun onClick(productDomain: ProductDomain) {
                        // The tapped product travels to the bottom sheet as JSON under the key
                        // "product_domain".
                        val productJson: String = GsonUtils.getGsonParser().toJson(productDomain)

                        val bundle = Bundle().apply {
                            putString("product_domain", productJson)
                        }
                        visitActivity.toBottomSheetAddOrderFragment(bundle)
                    }
                })
            }
        binding.rvAllOrder.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listProductAdapter
        }
        binding.btnPromo.setOnClickListener {
            // A null flag counts as false, so the first tap turns the promo filter on.
            viewModel.setPromoFiltered(!(viewModel.isPromoFiltered.value ?: false))
        }
        // Default state of the empty-search layout, before any suggestion has been computed.
        binding.layoutEmptySearch.apply {
            tvNotFoundSubtitle.visibility = View.GONE
            tvSearchNotFound.visibility = View.VISIBLE
            tvSearchSuggestion.visibility = View.VISIBLE
        }
    }

    private fun setEmptyPage(
        recyclerViewState: Int,
        emptyViewState: Int
    ) {
        // llFilter and the empty-search layout are always hidden here; setEmptySearch relies on
        // this and then sets only the search layout.
        binding.rvAllOrder.visibility = recyclerViewState
        binding.llFilter.visibility = View.GONE
        binding.ivEmptyData.visibility = emptyViewState
        binding.tvEmptyDataTitle.visibility = emptyViewState
        binding.tvEmptyDataSubtitle.visibility = emptyViewState
        binding.layoutEmptySearch.root.visibility = View.GONE
    }

    private fun setEmptySearch(
        recyclerViewState: Int,
        emptySearchViewState: Int
    ) {
        setEmptyPage(recyclerViewState, View.GONE)
        binding.layoutEmptySearch.root.visibility = emptySearchViewState
    }

    private fun setSearchRecommendation(keyword: String) {
        // A snapshot copy, so the background search doesn't read the list while the observer
        // clears and refills it.
        val products = ArrayList(list)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {

            val searchResult = SearchUtils.findClosestString(keyword, products)

            withContext(Dispatchers.Main) {
                // A blank result means no suggestion, so both the suggestion and the not-found
                // text are hidden.
                if (searchResult.isNotBlank()) {
                    binding.layoutEmptySearch.tvSearchSuggestion.apply {
                        visibility = View.VISIBLE
                    }
                    binding.layoutEmptySearch.tvSearchNotFound.apply {
                        visibility = View.VISIBLE
                    }
                    binding.layoutEmptySearch.tvSearchSuggestion.apply {
                        text = searchResult
                    }
                    binding.layoutEmptySearch.tvSearchSuggestion.setOnClickListener {
                        // Hands the suggested string back to the view model when the user taps it.
                        viewModel.setSearchRecommendation(searchResult)
                    }
                } else {
                    binding.layoutEmptySearch.tvSearchSuggestion.apply {
                        visibility = View.GONE
                    }
                    binding.layoutEmptySearch.tvSearchNotFound.apply {
                        visibility = View.GONE
                    }
                }
            }

        }
    }


    private fun getFilteredList() {
        val products = ArrayList(list)
        filterJob?.cancel()
        filterJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // A null keyword becomes "", and every string contains "", so a blank keyword lets
            // only the promo and stock conditions decide.
            val keyword = viewModel.keyword.value ?: ""
            val promo = viewModel.isPromoFiltered.value ?: false
            val filter = (CatalogueViewModel.filterProduct.value == ProductFilterEnum.HIDE_OUT_OF_STOCK)

            // A product passes when its code or distributor code contains the keyword ignoring
            // case, or SearchUtils matches its name. It must also be promoted if promo is on, and
            // have stock above zero if the hide filter is on. A null stock counts as 1, so it
            // stays visible.
            var listSearch = products.filter {
                (it.productCode.lowercase().contains(keyword.lowercase()) || SearchUtils.isStringMatchKeywords(keyword, it.name) || it.distributorCode?.lowercase()
                    ?.contains(keyword.lowercase()) == true) && (if (promo) it.isPromoted else true) &&
                        if (filter) {
                            (it.stock ?: 1) > 0
                        } else {
                            true
                        }
            }
            // Nothing matched: fall back to matching products that are out of stock
            if (keyword.isNotBlank() && listSearch.isEmpty()) {
                // This pass ignores the hide filter and needs a non-null stock of zero or less.
                // Example: with the hide filter on, if "abc" matches only a product with stock 0,
                // the first pass is empty and this pass returns that product.
                listSearch =
                    products.filter {
                        (it.productCode.lowercase().contains(keyword.lowercase()) || SearchUtils.isStringMatchKeywords(
                            keyword,
                            it.name
                        ) || it.distributorCode?.lowercase()
                            ?.contains(keyword.lowercase()) == true) && (if (promo) it.isPromoted else true) && (it.stock?.let { it <= 0 }
                            ?: false)
                    }
            }
            withContext(Dispatchers.Main) {
                // While the product state is Loading, visibility stays as it is, but the adapter
                // below is still updated.
                if (viewModel.currentStateListProduct.value !is Resource.Loading) {
                    if (keyword.isNotBlank()) {
                        isEmptySearch(listSearch, keyword)
                    } else {
                        isEmptyPage(listSearch)
                    }
                }
                // The adapter gets a deep copy, so changes it makes to items don't reach the
                // cached list.
                listProductAdapter.setListProductDomain(DeepCopyUtils.deepCopyProductList(listSearch))
            }
        }
    }

    private fun subscribeToObserver() {
        viewModel.currentStateListProduct.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    // Replaces the cache; null data is treated as an empty list, which shows the
                    // empty page.
                    list.clear()
                    list.addAll(result.data ?: listOf())
                    isEmptyPage(result.data ?: listOf())
                    if (result.data?.filter { it.isPromoted }.isNullOrEmpty()) {
                        binding.llFilter.visibility = View.GONE
                    } else {
                        binding.llFilter.visibility = View.GONE
                    }
                    // Re-filters the new data with the current keyword, promo and stock settings.
                    getFilteredList()
                }

                is Resource.Loading -> {

                }

                else -> {

                }
            }
        }
        viewModel.isPromoFiltered.observe(viewLifecycleOwner) {
            // Keeps the button's selected look in step with the promo flag before re-filtering.
            binding.btnPromo.isSelected = it
            getFilteredList()
        }
        viewModel.keyword.observe(viewLifecycleOwner) {
            getFilteredList()
        }
        // filterProduct belongs to the view model's companion object, not to this fragment's
        // instance.
        CatalogueViewModel.filterProduct.observe(viewLifecycleOwner) {
            getFilteredList()
        }
    }

}
