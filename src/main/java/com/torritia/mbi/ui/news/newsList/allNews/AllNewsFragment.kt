/*
 * Shows promotions and broadcasts together in one RecyclerView, and reloads them each time the
 * fragment resumes. onViewCreated builds the adapter and registers the fragment as an observer of
 * its own lifecycle, so onResume(owner) starts the promotion load. Each successful promotion
 * result replaces the shared listNewsItem, then getBroadcast appends broadcasts and hands the list
 * to the adapter. A click opens the promo or broadcast detail in the host NewsActivity, passing
 * the item id in a Bundle.
 */
package com.torritia.mbi.ui.news.newsList.allNews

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
import com.torritia.mbi.databinding.FragmentAllNewsBinding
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
class AllNewsFragment : Hilt_AllNewsFragment(), DefaultLifecycleObserver {

    private var binding: FragmentAllNewsBinding? = null
    private val viewModel: AllNewsViewModel by viewModels()
    var newsActivity: NewsActivity? = null
    lateinit var newsAdapter: NewsListAdapter
    /**
     * Shared by both loaders: promotions clear and refill it, and broadcasts append to it. It is
     * only changed inside Dispatchers.Main blocks.
     */
    val listNewsItem = arrayListOf<NewsModel>()
    /**
     * Kept so that a later resume can cancel the load still running. The broadcast collection runs
     * inside this job, so cancelling it stops that collection too.
     */
    private var promotionJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAllNewsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(activity != null){
            // The cast throws ClassCastException if the fragment is hosted by any other activity.
            newsActivity = activity as NewsActivity
            viewModel
            setContentView()
            // The observer is added after the adapter is built, so the ON_RESUME it receives later
            // can use newsAdapter and viewLifecycleOwner.
            this.lifecycle.addObserver(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        getProductPromotion()
    }

    private fun setContentView(){
        binding?.rvAllNews?.let {
            newsAdapter = NewsListAdapter(requireContext()).apply {
                setOnClickListener(object : OnNewsClickListener{
                    override fun onClick(item: NewsModel) {
                        val bundle = Bundle()
                        // Only getProductPromotion sets the "Promo" type; any other type,
                        // including "Broadcast", is opened as a broadcast.
                        if(item.type == "Promo"){
                            bundle.putLong("PROMOTION_ID",item.id)
                            newsActivity?.toDetailPromoFragment(bundle)
                        } else {
                            bundle.putLong("BROADCAST_ID",item.id)
                            newsActivity?.toDetailBroadcastFragment(bundle)
                        }
                    }
                })
            }
            it.layoutManager = LinearLayoutManager(requireContext())
            it.setHasFixedSize(true)
            it.adapter = newsAdapter
        }
    }

    private fun getProductPromotion() {
        // Cancelling the previous job stops two collections from writing into listNewsItem at the
        // same time.
        promotionJob?.cancel()
        promotionJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Promotions are queried by date only, in yyyy-MM-dd format, while getBroadcast passes
            // the default toString format of the same current time.
            val currentDate = DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")
            viewModel.getProductPromotion(currentDate).collect {
                withContext(Dispatchers.Main) {
                    when (it) {
                        is Resource.Success -> {
                            // Promotions are filtered by the activity's employee warehouse id. -1L
                            // is passed when the activity, its view model or the id is null.
                            it.data?.let { data ->
                                val list = PromotionFilterUtils.getFilteredPromotionByEmployeeWarehouse(data,newsActivity?.viewModel?.employeeWarehouseId?: -1L)
                                    .map { promo ->
                                        NewsModel(promo.id,"Promo",promo.name,promo.createdAt)
                                    }
                                // The list is cleared only on a non-null Success, so Loading,
                                // Error and NoInternet leave the items already shown in place.
                                listNewsItem.clear()
                                listNewsItem.addAll(list)
                                // This call is made inside the promotion collector, so broadcasts
                                // are fetched again after every successful promotion emission.
                                getBroadcast()
                            }
                        }
                        is Resource.Loading -> {
                        }
                        is Resource.Error -> {
                        }
                        is Resource.NoInternet -> {
                        }
                    }
                }
            }
        }
    }

    private suspend fun getBroadcast() {
        withContext(Dispatchers.IO) {
            val current = DateUtils.getCurrentDateTime().toString()
            viewModel.getBroadcast(current).collect {
                withContext(Dispatchers.Main) {
                    when (it) {
                        is Resource.Success -> {
                            // Each broadcast Success appends to whatever the list already holds,
                            // after the promotions placed by the caller.
                            it.data?.let { it1 -> listNewsItem.addAll(it1.map { NewsModel(it.id,"Broadcast",it.name,it.createdAt) }) }
                        }

                        is Resource.Loading -> {
                        }
                        is Resource.Error -> {
                        }
                        is Resource.NoInternet -> {
                        }
                    }
                    // This runs for every emission, including Loading and Error. The adapter
                    // always receives the current list: promotions plus any broadcasts collected
                    // so far.
                    newsAdapter.setListNews(listNewsItem)
                }
            }
        }
    }
}
