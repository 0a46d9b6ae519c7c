/*
 * Shows the product list in a RecyclerView, or an empty-data view when nothing is there to show.
 * Once the view exists, it collects the product flow from the activity-scoped view model and keeps
 * each successful result in listProduct. It then builds a new adapter and filters the list. The
 * keyword observer re-runs the same filter on every change, so both paths share listProduct and
 * the adapter.
 */
package com.torritia.mbi.ui.products.allProduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.databinding.FragmentAllProductBinding
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.ui.BaseFragment
import com.torritia.mbi.ui.products.ProductViewModel
import com.torritia.mbi.ui.products.ProductsActivity
import com.torritia.mbi.ui.visit.addOrder.catalogue.adapter.ListProductAdapter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllProductFragment : BaseFragment() {
    private var binding: FragmentAllProductBinding? = null
    private var productActivity: ProductsActivity? = null
    private var listProductAdapter: ListProductAdapter? = null
    val viewModel: ProductViewModel by activityViewModels()
    /**
     * Holds the unfiltered items of the latest successful load. Filtering only reads it.
     */
    val listProduct = arrayListOf<ProductDomain>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAllProductBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The unchecked cast throws if this fragment is hosted by any other activity.
            productActivity = activity as ProductsActivity
            viewModel.let {
                getProductList()
                subscribeToObserver()
            }
        }
    }

    private fun getProductList() {
        // Collection is tied to the view lifecycle and runs on IO. Each emission switches to Main
        // before it touches listProduct or the views.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val token = productActivity?.token ?: ""
            viewModel.getProductList(token).collect {
                withContext(Dispatchers.Main) {
                    // Resources other than Success are ignored, so the previous list and
                    // visibility stay as they were.
                    if (it is Resource.Success) {
                        val data = it.data
                        // Clearing happens before the empty check, so an empty or null success
                        // leaves no stale items.
                        listProduct.clear()
                        if (data.isNullOrEmpty()) {
                            showEmptyView()
                        } else {
                            hideEmptyView()
                            listProduct.addAll(data)
                            setContentView()
                        }
                    }
                }
            }
        }
    }

    private fun showEmptyView() {
        binding?.apply {
            rvProduct.visibility = View.GONE
            ivEmptyData.visibility = View.VISIBLE
            tvEmptyDataTitle.visibility = View.VISIBLE
        }
    }

    private fun hideEmptyView() {
        binding?.apply {
            rvProduct.visibility = View.VISIBLE
            ivEmptyData.visibility = View.GONE
            tvEmptyDataTitle.visibility = View.GONE
        }
    }

    private fun setContentView() {
        // A fresh adapter is built on each non-empty load, with blank token and lastUpdate when
        // the activity lacks them.
        listProductAdapter = ListProductAdapter(
            productActivity?.token ?: "",
            productActivity?.lastUpdate ?: ""
        )
        binding?.apply {
            rvProduct.let {
                it.layoutManager = LinearLayoutManager(requireContext())
                it.adapter = listProductAdapter
            }
        }
        // Applies the current activity keyword right away, so the loaded list appears already
        // filtered.
        getFilteredList(productActivity?.viewModel?.keyword?.value ?: "")
    }

    private fun getFilteredList(query: String) {
        // The match is case-insensitive on code, name or distributor code; for example, query "Ab"
        // matches code "XAB1". A null distributor code counts as no match, and an empty query
        // matches every item.
        val queryList = listProduct.filter { productDomain ->
            productDomain.productCode.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) || productDomain.name.lowercase(
                Locale.ROOT
            ).contains(query.lowercase(Locale.ROOT)) || productDomain.distributorCode?.lowercase(
                Locale.ROOT
            )?.contains(query.lowercase(Locale.ROOT)) == true
        }
        listProductAdapter?.setListProductDomain(DeepCopyUtils.deepCopyProductList(queryList))
        // Visibility follows the filtered result, so items that exist but match nothing still show
        // the empty view.
        if (queryList.isEmpty()) {
            showEmptyView()
        } else {
            hideEmptyView()
        }
    }

    private fun subscribeToObserver() {
        // Until the first load finishes, listProduct is empty and the adapter is null, so a
        // keyword change here only shows the empty view.
        viewModel.keyword.observe(viewLifecycleOwner) {
            getFilteredList(it)
        }

    }

    companion object {
        const val TAG = "AllProductFragment"
    }

}
