/*
 * Shows the promotions that are active today and apply to the checked-in customer, as a tappable
 * list inside the visit flow. Once the view exists, the fragment builds the adapter and click
 * handlers, then collects the view model's promotion flow on an IO coroutine, switching to the
 * main thread for each result. Successful results are filtered against the customer held by the
 * host VisitActivity, mapped to NewsModel rows and swapped into the adapter. Tapping a row passes
 * its id to the activity, which opens the promotion detail screen.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.listPromotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.PromotionFilterUtils
import com.torritia.mbi.databinding.FragmentListPromotionBinding
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.news.newsList.adapter.NewsListAdapter
import com.torritia.mbi.ui.news.newsList.adapter.OnNewsClickListener
import com.torritia.mbi.ui.news.newsList.model.NewsModel
import com.torritia.mbi.ui.visit.VisitActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class ListPromotionFragment : Hilt_ListPromotionFragment() {

    private var _binding: FragmentListPromotionBinding? = null
    private lateinit var newsAdapter: NewsListAdapter
    private var visitActivity: VisitActivity? = null
    private val viewModel: ListPromotionViewModel by viewModels()
    private val listPromotionItem = arrayListOf<NewsModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentListPromotionBinding.inflate(layoutInflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The host must be a VisitActivity, or this cast throws. The reference is used later
            // for navigation, back presses and the checked-in customer.
            visitActivity = it as VisitActivity
            // setContentView must run before getProductPromotion, because the collector calls the
            // lateinit newsAdapter and would throw if it were not yet assigned.
            viewModel.also { setContentView() }
            getProductPromotion()
        }
    }

    private fun setContentView() {
        _binding?.let {
            it.tvTitle.text = StringBuilder("Promo")

            newsAdapter = NewsListAdapter(requireContext())
            newsAdapter.setOnClickListener(object : OnNewsClickListener {
                override fun onClick(item: NewsModel) {
                    val bundle = bundleOf(Pair("PROMOTION_ID", item.id))
                    visitActivity?.toDetailPromotionCatalogueFragment(bundle)
                }
            })

            it.rvPromotion.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = newsAdapter
            }

            it.ivBack.setOnClickListener {
                visitActivity?.onBackPressed()
            }
        }
    }

    private fun getProductPromotion() {
        // The coroutine is tied to the view lifecycle, so collection stops when the view is
        // destroyed. The flow is collected off the main thread, and each result moves back to Main
        // before touching views.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getProductPromotion(
                DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")
            ).collect { result ->
                withContext(Dispatchers.Main) {
                    // Loading and error results, and successes with null data, leave the current
                    // list unchanged.
                    if (result is Resource.Success) {
                        result.data?.let { promotion ->
                            // Only keep promotions that apply to the checked-in customer
                            val checkInCustomer = visitActivity?.viewModel?.checkInCustomer
                            // When no customer is checked in, the warehouse, channel and category
                            // ids are null and the customer id falls back to 0L.
                            val filteredPromotion =
                                PromotionFilterUtils.getFilteredPromotion(
                                    promotion,
                                    checkInCustomer?.warehouseId,
                                    checkInCustomer?.channelId,
                                    checkInCustomer?.categoryId,
                                    checkInCustomer?.customerId ?: 0L
                                )

                            val listPromotion =
                                filteredPromotion.map {
                                    NewsModel(
                                        id = it.id,
                                        type = "Promo",
                                        name = it.name,
                                        createdAt = it.createdAt
                                    )
                                }

                            // Clearing first makes each emission replace the shown list rather
                            // than add to it.
                            listPromotionItem.clear()
                            listPromotionItem.addAll(listPromotion)
                            newsAdapter.setListNews(listPromotionItem)
                        }
                    }
                }
            }
        }
    }
}
