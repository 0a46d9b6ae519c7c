/*
 * Lists the products of the current visit that are marked as sold, using the view model shared
 * with the host activity. It observes listProduct, keeps the full result in listProducts, filters
 * it to items with isSold and passes those to the adapter. Tapping an item serializes its
 * ProductDomain to JSON and asks the activity to open the add-stock bottom sheet, and the FAB
 * opens the add-product screen. Read mode hides the FAB and removes the item click listener. Empty
 * or non-success results show the empty layout.
 */
package com.torritia.mbi.ui.stockOutlet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.databinding.FragmentStockOutletBinding
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.ui.stockOutlet.adapter.OnStockOutletClickListener
import com.torritia.mbi.ui.stockOutlet.adapter.StockOutletAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class StockOutletFragment : Hilt_StockOutletFragment() {

    private var binding: FragmentStockOutletBinding? = null
    private var stockOutletActivity: StockOutletActivity? = null
    private var stockOutletAdapter: StockOutletAdapter? = null

    private val listProducts = ArrayList<ProductDomain>()

    private val viewModel: StockOutletViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStockOutletBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The cast assumes the host is always StockOutletActivity; any other host throws
            // ClassCastException.
            stockOutletActivity = activity as StockOutletActivity
            setView()
            subscribeToObserver()
        }
    }

    private fun setView() {
        binding?.let { binding ->
            // region normal view
            binding.tvTitle.text = StringBuilder("Stok Pelanggan")
            val context = stockOutletActivity?.applicationContext ?: requireContext()
            // The token and lastUpdate are read only once, here. If the activity's preference
            // collection has not emitted yet, the adapter gets the activity's initial empty
            // strings.
            val token = stockOutletActivity?.token ?: ""
            val lastUpdate = stockOutletActivity?.lastUpdate ?: ""
            stockOutletAdapter = StockOutletAdapter(context, token, lastUpdate, false).apply {
                setOnClickListener(object : OnStockOutletClickListener {
                    override fun onClick(productDomain: ProductDomain) {
                        // The JSON is passed under the "product_domain" key for the bottom sheet
                        // destination.
                        val itemStr = GsonUtils.getGsonParser().toJson(productDomain)
                        val bundle = Bundle().apply {
                            putString("product_domain", itemStr)
                        }
                        stockOutletActivity?.toBottomSheetAddStockFragment(bundle)
                    }
                })
            }

            binding.rvProduct.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = stockOutletAdapter
            }

            binding.apply {
                fabAdd.setOnClickListener {
                    stockOutletActivity?.toAddProductStockFragment()
                }
                ivBack.setOnClickListener {
                    stockOutletActivity?.onBackPressed()
                }
            }
            // endregion
        }
    }

    private fun setItemToAdapter(products: List<ProductDomain>) {
        // This runs on every list delivery in read mode; repeating it only reapplies the same
        // hidden FAB and null listener.
        if (viewModel.isReadMode) setReadModeView()

        // The adapter receives the result of DeepCopyUtils.deepCopyProductList rather than the
        // list passed in.
        stockOutletAdapter?.setListProductDomain(DeepCopyUtils.deepCopyProductList(products))
    }

    private fun setReadModeView() {
        binding?.apply {
            fabAdd.visibility = View.GONE
            // Passing null removes the click listener that setView installed, so taps no longer
            // open the bottom sheet.
            stockOutletAdapter?.setOnClickListener(null)
        }
    }

    private fun showEmptyLayout() {
        binding?.layoutEmpty?.let { layoutEmpty ->
            layoutEmpty.root.visibility = View.VISIBLE
            layoutEmpty.tvTitle.text = context?.getText(R.string.stock_outlet_empty_title)
            layoutEmpty.tvSubtitle.text = context?.getText(R.string.stock_outlet_empty_subtitle)
            // INVISIBLE rather than GONE keeps the subtitle's space in the layout while hiding its
            // text in read mode.
            layoutEmpty.tvSubtitle.visibility = if (viewModel.isReadMode) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun subscribeToObserver() {
        // Binding to viewLifecycleOwner stops updates when the view is destroyed, so binding is
        // not touched after onDestroyView.
        viewModel.listProduct.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) {
                // Example: 5 products with 2 sold gives listProducts of 5 and an adapter list of
                // 2, and the empty layout is hidden. If data is null, the adapter is not updated
                // and keeps any earlier items.
                val products = resource.data?.let { listData ->
                    listProducts.clear()
                    listProducts.addAll(listData)
                    val listSold = listData.filter { it.isSold }
                    setItemToAdapter(listSold)

                    return@let  listSold
                } ?: emptyList()
                if (products.isEmpty()) {
                    showEmptyLayout()
                } else {
                    // This hides an empty layout left visible by an earlier empty or non-success
                    // result.
                    binding?.layoutEmpty?.root?.visibility = View.GONE
                }
            } else {
                // Any non-Success resource shows the empty layout without clearing the items
                // already in the adapter.
                showEmptyLayout()
            }
        }
    }
}
