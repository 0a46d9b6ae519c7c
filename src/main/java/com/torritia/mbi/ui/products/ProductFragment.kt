/*
 * Builds a two-tab product screen: a view pager filled by ProductPagerAdapter, tab titles bound by
 * TabLayoutMediator, a search field that pushes each edit into the shared ProductViewModel as a
 * keyword, and a back button forwarded to the host activity. Setup runs in onViewCreated after
 * onCreateView inflates the binding, and only while attached to an activity.
 */
package com.torritia.mbi.ui.products

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import com.torritia.mbi.databinding.FragmentProductBinding
import com.torritia.mbi.ui.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProductFragment : BaseFragment() {
    /**
     * Scoped to the host activity, not this fragment, so it is the same instance ProductsActivity
     * holds.
     */
    val viewModel: ProductViewModel by activityViewModels()
    private var binding: FragmentProductBinding? = null
    private var pagerAdapter: ProductPagerAdapter? = null

    private var productActivity: ProductsActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProductBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            // The cast assumes the host is ProductsActivity; any other host throws
            // ClassCastException here.
            productActivity = (activity as ProductsActivity)
            pagerAdapter = ProductPagerAdapter(requireContext(), childFragmentManager, lifecycle)
            binding?.apply {

                viewPager.adapter = pagerAdapter
                TabLayoutMediator(
                    tabs,
                    viewPager
                ) { tab, position -> tab.text = pagerAdapter?.getPageTitle(position) }.attach()
            }

            setContentView()
        }
    }

    private fun setContentView() {
        binding?.apply {
            edSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Each edit launches a coroutine on the IO dispatcher; setKeyword posts rather
                    // than sets, so this works off the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.setKeyword(s.toString())
                    }
                }

            })

            ivBack.setOnClickListener{
                productActivity?.onBackPressed()
            }
        }
    }
}
