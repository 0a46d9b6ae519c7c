/*
 * Shows the products sold today and the total sales amount for them, with the list narrowed by a
 * search keyword. A product-list flow from the shared view model is collected on the IO
 * dispatcher, and each result is handled on the main thread. Each successful result is merged with
 * the first result of today's sales orders. getSoldProductList fills totalPrice and the matching
 * products, and setContentView then builds the adapter and the totals. Changes to the keyword
 * LiveData re-filter listProduct. Because setContentView reads totalPrice, getSoldProductList must
 * run first.
 */
package com.torritia.mbi.ui.products.soldProduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.databinding.FragmentSoldProductBinding
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.BaseFragment
import com.torritia.mbi.ui.products.ProductViewModel
import com.torritia.mbi.ui.products.ProductsActivity
import com.torritia.mbi.ui.visit.addOrder.catalogue.adapter.ListProductAdapter
import com.torritia.mbi.ui.visit.addOrder.catalogue.adapter.ProductItemCallback
import java.time.ZoneId
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

class SoldProductFragment : BaseFragment() {

    private var binding: FragmentSoldProductBinding? = null
    private val viewModel: ProductViewModel by activityViewModels()
    private var productActivity: ProductsActivity? = null
    private var listProductAdapter: ListProductAdapter? = null
    /**
     * Sum of salesAmountAfterTax over today's orders; it is reset on each merge, so it never
     * carries over between emissions.
     */
    private var totalPrice: Long = 0L

    /**
     * Unfiltered sold products from the latest successful load, which getFilteredList searches on
     * each keyword change.
     */
    internal val listProduct: ArrayList<ProductDomain> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSoldProductBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            productActivity = activity as ProductsActivity
            // Reading the property resolves the activity-scoped view model before the loads and
            // observer below use it.
            viewModel
            getProductList()
            subscribeToObserver()
        }
    }

    private fun getProductList() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // With no activity token, an empty string is passed instead of skipping the request.
            val tokenMbi = productActivity?.token ?: ""
            viewModel.getProductList(token = tokenMbi).collect { productResource ->
                withContext(Dispatchers.Main) {
                    when (productResource) {
                        is Resource.Success -> {
                            // Clearing first makes each emission replace the list rather than
                            // append to it, even when the new data turns out empty.
                            listProduct.clear()
                            val productDomain = productResource.data
                            if (productDomain.isNullOrEmpty()) {
                                showEmptyView()
                            } else {
                                // Only the first emission of today's orders is used; if it is not
                                // Success, the view is left as it was.
                                val todaySalesOrder = getTodaySalesOrder().firstOrNull()
                                if (todaySalesOrder is Resource.Success) {
                                    val salesOrderWithItems =
                                        todaySalesOrder.data
                                    if (salesOrderWithItems.isNullOrEmpty()) {
                                        showEmptyView()
                                    } else {
                                        hideEmptyView()
                                        val soldProductList =
                                            getSoldProductList(
                                                salesOrderWithItems,
                                                productDomain
                                            )
                                        this@SoldProductFragment.listProduct.addAll(soldProductList)
                                        setContentView(soldProductList)
                                    }
                                }
                            }
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    // Adds the quantities of today's ordered items to the matching products and keeps only those sold.
    internal fun getSoldProductList(
        salesOrders: List<SalesOrderWithItemsDomain>,
        products: List<ProductDomain>
    ): ArrayList<ProductDomain> {
        val soldProducts = arrayListOf<ProductDomain>()

        // A ConcurrentLinkedQueue iterator tolerates the remove inside the loop below without a
        // ConcurrentModificationException, so a matched item is dropped while the queue is still
        // being walked.
        val listItemOrder = ConcurrentLinkedQueue(salesOrders.map { it.itemOrders }.flatten())
        totalPrice = 0L
        // Orders with no salesOrder add 0, so they still count toward the item merge but not
        // toward the total.
        salesOrders.forEach {
            totalPrice += it.salesOrder?.salesAmountAfterTax ?: 0L
        }

        // This mutates the passed products in place. For example, if product A starts with baseQty
        // 0 and is matched by items with baseQty 2 and 3, A ends with baseQty 5 and isSold true.
        products.forEach { product ->
            listItemOrder.forEach { order ->
                if (product.productId == order.product.productId) {
                    product.baseQty = product.baseQty + order.product.baseQty
                    product.secondQty = product.secondQty + order.product.secondQty
                    product.thirdQty = product.thirdQty + order.product.thirdQty

                    product.isSold = true
                    // Removing the matched item means a second product entry with the same
                    // productId can no longer claim it.
                    listItemOrder.remove(order)
                }
            }
        }

        // The filter keeps every product whose isSold flag is set, in the original product order.
        soldProducts.addAll(products.filter { it.isSold })

        return soldProducts
    }

    internal suspend fun getTodaySalesOrder(): Flow<Resource<List<SalesOrderWithItemsDomain>>> {
        // The date is converted to the device zone before formatting, so "today" follows local
        // time rather than the zone DateUtils returns.
        val currentDate =
            DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
                .toString("yyyy-MM-dd")
        return viewModel.getSalesOrderByDate(
            currentDate
        )
    }

    internal fun showEmptyView() {
        binding?.rvProduct?.visibility = View.GONE
        binding?.ivEmptyData?.visibility = View.VISIBLE
        binding?.tvEmptyDataTitle?.visibility = View.VISIBLE
    }

    internal fun hideEmptyView() {
        binding?.rvProduct?.visibility = View.VISIBLE
        binding?.ivEmptyData?.visibility = View.GONE
        binding?.tvEmptyDataTitle?.visibility = View.GONE
    }

    internal fun setContentView(data: List<ProductDomain>) {
        val tokenMbi = productActivity?.token ?: ""
        val lastUpdate = productActivity?.lastUpdate ?: ""

        // A new adapter is created on every load, which replaces the click listener and the
        // RecyclerView's adapter together.
        listProductAdapter = ListProductAdapter(tokenMbi, lastUpdate)
        listProductAdapter?.setOnClickListener(object : ProductItemCallback {
            override fun onClick(productDomain: ProductDomain) {
                // The tapped product travels to the detail bottom sheet as JSON under the
                // "product_domain" key.
                val json = GsonUtils.getGsonParser().toJson(productDomain)
                val bundle = Bundle()
                bundle.putString("product_domain", json)
                productActivity?.toBottomSheetDetailProductOrderFragment(
                    data = bundle,
                )
            }

        })

        binding?.let {
            it.rvProduct.layoutManager = LinearLayoutManager(requireContext())
            it.rvProduct.adapter = listProductAdapter
            it.tvTotalValue.text = "${totalPrice.toString().toCurrency()}"
            // The count uses the full sold list, not the keyword-filtered one.
            it.tvTotalProduct.text = "${data.size} Produk Terjual"
        }

        val keyword = productActivity?.viewModel?.keyword?.value ?: ""
        // The current keyword is applied at once, so a search typed before the data arrived still
        // takes effect.
        getFilteredList(keyword)
    }

    private fun getFilteredList(keyword: String) {
        // Matching is a case-insensitive substring test. An empty keyword matches every product,
        // and a null distributorCode never matches.
        val filteredList = listProduct.filter {
            it.productCode.lowercase().contains(keyword.lowercase()) ||
                    it.name.lowercase().contains(keyword.lowercase()) ||
                    it.distributorCode?.lowercase()?.contains(keyword.lowercase()) == true
        }
        listProductAdapter?.setListProductDomain(DeepCopyUtils.deepCopyProductList(filteredList))

        // The empty view reflects the filtered result, so a search with no hits hides the list
        // even when products were sold.
        if (filteredList.isEmpty()) {
            showEmptyView()
        } else {
            hideEmptyView()
        }

    }

    private fun subscribeToObserver() {
        // The observer can fire before the first load, while listProduct is still empty, which
        // shows the empty view until setContentView runs.
        viewModel.keyword.observe(viewLifecycleOwner) {
            getFilteredList(it)
        }
    }
}
