/*
 * A dialog that lists the products held by the activity-scoped StockOutletViewModel and filters
 * them with a search box by product code or name. When the view model's listProduct emits Success,
 * the full list is replaced and the filter is run again with the current key; each text change
 * runs the same filter. The result reaches the adapter through filterListProduct and
 * setItemToAdapter. Tapping a product serializes it to JSON and hands it to the host's bottom
 * sheet under "product_domain". The fragment must be hosted by StockOutletActivity.
 */
package com.torritia.mbi.ui.stockOutlet

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.databinding.FragmentAddProductStockBinding
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.ui.stockOutlet.adapter.OnStockOutletClickListener
import com.torritia.mbi.ui.stockOutlet.adapter.StockOutletAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint(DialogFragment::class)
class AddProductStockFragment: Hilt_AddProductStockFragment() {

    /**
     * Null until onCreateView runs, so every use goes through a safe call.
     */
    private var binding: FragmentAddProductStockBinding? = null
    /**
     * Set in onViewCreated by a cast, so a host of any other type throws ClassCastException there.
     */
    private var stockOutletActivity: StockOutletActivity? = null
    private var stockOutletAdapter: StockOutletAdapter? = null
    /**
     * The full, unfiltered product list; every filter pass starts from it.
     */
    private val listProducts: ArrayList<ProductDomain> = arrayListOf()
    /**
     * activityViewModels shares one instance with the host activity and its other fragments, so
     * data loaded there shows here.
     */
    private val viewModel: StockOutletViewModel by activityViewModels()
    /**
     * The lowercased search text; while it is empty, every product matches, because contains("")
     * is true.
     */
    private var key = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddProductStockBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            stockOutletActivity = it as StockOutletActivity
            // Referencing the lazy delegate here creates or fetches the shared view model before
            // observation starts.
            viewModel
            setView()
            // Runs after setView, so the adapter already exists if LiveData delivers a stored
            // value as soon as the observer is added.
            subscribeToObserver()
        }
    }

    private fun setView() {
        binding?.let { mBinding ->
            mBinding.tvTitle.text = StringBuilder().apply {
                append("Tambah Produk")
            }
            // The token and lastUpdate fall back to "" if the activity reference is null.
            stockOutletAdapter = StockOutletAdapter(
                stockOutletActivity?.applicationContext ?: requireContext(),
                stockOutletActivity?.token ?: "",
                stockOutletActivity?.lastUpdate ?: ""
            )
            stockOutletAdapter?.setOnClickListener(object : OnStockOutletClickListener{
                override fun onClick(productDomain: ProductDomain) {
                    val productJson = GsonUtils.getGsonParser().toJson(productDomain)
                    val bundle = Bundle()
                    bundle.putString("product_domain", productJson)
                    stockOutletActivity?.toBottomSheetAddStockFragment(bundle)
                }
            })

            mBinding.rvProduct.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = stockOutletAdapter
            }

            mBinding.ivBack.setOnClickListener {
                stockOutletActivity?.onBackPressed()
            }

            mBinding.edSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // Locale.ROOT keeps the lowercasing independent of the device language,
                    // matching how the product fields are lowercased in the filter.
                    key = editable.toString().lowercase(Locale.ROOT)
                    filterListProduct()
                }
            })

        }
    }

    // Keeps products whose code or name contains the search key
    private fun filterListProduct() {
        // With the key "ab", code "AB01" and name "Cabai" both match, since each side is
        // lowercased before the contains check.
        val matchingProducts = listProducts.filter { product ->
            product.productCode.lowercase(Locale.ROOT).contains(key) ||
                    product.name.lowercase(Locale.ROOT).contains(key)
        }
        setItemToAdapter(matchingProducts)
    }

    private fun setItemToAdapter(products: List<ProductDomain>) {
        stockOutletAdapter?.setListProductDomain(DeepCopyUtils.deepCopyProductList(products))
    }


    private fun subscribeToObserver() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and is
        // not added twice when the view is recreated.
        viewModel.listProduct.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Loading -> {
                }
                is Resource.Success -> {
                    // A Success with null data leaves the current list unchanged; Loading, Error
                    // and NoInternet also change nothing.
                    it.data?.let {
                        listProducts.clear()
                        listProducts.addAll(it)
                        // Reapplies the current search key, so reloaded data keeps the user's
                        // filter.
                        filterListProduct()
                    }
                }
                is Resource.Error -> {
                }
                is Resource.NoInternet -> {
                }
            }
        }

    }
}
