/*
 * Lists the promotions active today and opens a promotion's detail screen when a "Promo" row is
 * tapped. After the view is created, the fragment builds the adapter and then registers itself as
 * an observer of its own lifecycle, so every resume fetches again through PromotionViewModel. Each
 * fetch filters the results by the host activity's employee warehouse, maps them to NewsModel rows
 * and replaces the adapter's contents on the main thread. The host activity must be a
 * NewsActivity.
 */
package com.torritia.mbi.ui.news.newsList.promotions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.PromotionFilterUtils
import com.torritia.mbi.databinding.FragmentPromotionBinding
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.news.NewsActivity
import com.torritia.mbi.ui.news.newsList.adapter.NewsListAdapter
import com.torritia.mbi.ui.news.newsList.adapter.OnNewsClickListener
import com.torritia.mbi.ui.news.newsList.model.NewsModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class PromotionFragment : Hilt_PromotionFragment(), DefaultLifecycleObserver {
    /**
     * Non-null only between onCreateView and onDestroyView, and cleared there so the destroyed
     * view hierarchy is not kept.
     */
    private var binding: FragmentPromotionBinding? = null

    private val viewModel: PromotionViewModel by viewModels()

    val listPromotionItem = arrayListOf<NewsModel>()

    /**
     * Assigned in setContentView, which runs before the lifecycle observer is added, so it is set
     * by the time onResume fetches.
     */
    lateinit var newsAdapter: NewsListAdapter

    var newsActivity: NewsActivity? =null

    /**
     * Holds the running fetch so the next resume can cancel it first, leaving one collection at a
     * time.
     */
    private var promotionJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentPromotionBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no attached activity there is no host to navigate through, so setup is skipped.
        activity?: return
        activity?.let {
            newsActivity = it as NewsActivity
            // Reading the property creates the viewModels() instance here, on the main thread.
            viewModel
            setContentView()
            // Added after setContentView so the adapter exists before the first onResume callback
            // starts a fetch.
            lifecycle.addObserver(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        getProductPromotion()
    }

    private fun setContentView() {
        binding?.rvPromotion?.apply {
            newsAdapter = NewsListAdapter(requireContext())
            newsAdapter.setOnClickListener(object: OnNewsClickListener{
                override fun onClick(item: NewsModel) {
                    val bundle = Bundle()
                    bundle.putLong("PROMOTION_ID", item.id)
                    // Only rows built with type "Promo", as in getProductPromotion, lead to the
                    // promotion detail screen.
                    if (item.type == "Promo"){
                        newsActivity?.toDetailPromoFragment(bundle)
                    }

                }
            })
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = newsAdapter
        }

    }

    private fun getProductPromotion() {
        promotionJob?.cancel()
        // Scoped to the view lifecycle, so collection stops when the view is destroyed; it
        // collects on IO and switches to Main for adapter updates.
        promotionJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Requests promotions active on today's date, formatted as year-month-day.
            viewModel.getProductPromotion(DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")).collect {
                withContext(Dispatchers.Main) {
                    when (it) {
                        is Resource.Success -> {
                            // When data is null, nothing is changed; -1 is sent as the warehouse
                            // id when the host activity or its view model is unavailable.
                            it.data?.run {
                                // Only promotions for the employee's warehouse are listed
                                val filteredData = PromotionFilterUtils.getFilteredPromotionByEmployeeWarehouse(
                                    promotions = this,
                                    warehouseId = newsActivity?.viewModel?.employeeWarehouseId ?: -1
                                )

                                val listPromotion = filteredData.map { promotion ->
                                    NewsModel(
                                        promotion.id,
                                        "Promo",
                                        promotion.name,
                                        promotion.createdAt
                                    )
                                }
                                // The same list instance is cleared and refilled, then handed to
                                // the adapter.
                                listPromotionItem.clear()
                                listPromotionItem.addAll(listPromotion)
                                newsAdapter.setListNews(listPromotionItem)
                            }
                        }
                        is Resource.Error -> {

                        }
                        else -> {}
                    }
                }
            }
        }
    }

}
