/*
 * Shows the active broadcasts as a list and opens a broadcast's detail screen when one is tapped.
 * onViewCreated builds the adapter and attaches it to the RecyclerView first. It then starts a
 * coroutine that collects the view model's broadcast flow, maps each successful result into
 * NewsModel rows and passes them to the adapter. The list setup has to run first: the adapter call
 * is null-safe, so results that arrive before it exists are never shown.
 */
package com.torritia.mbi.ui.news.newsList.broadcasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentBroadcastBinding
import com.torritia.mbi.domain.model.BroadcastDomain
import com.torritia.mbi.ui.news.NewsActivity
import com.torritia.mbi.ui.news.newsList.adapter.NewsListAdapter
import com.torritia.mbi.ui.news.newsList.adapter.OnNewsClickListener
import com.torritia.mbi.ui.news.newsList.model.NewsModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class BroadcastFragment : Hilt_BroadcastFragment() {

    /**
     * Valid only between onCreateView and onDestroyView. It is cleared there so the fragment keeps
     * no views after they are destroyed.
     */
    private var binding: FragmentBroadcastBinding? = null
    private var newsActivity: NewsActivity? = null

    internal var newsAdapter: NewsListAdapter? = null

    private val viewModel: BroadcastViewModel by viewModels()

    /**
     * One ArrayList instance that is cleared and refilled on each successful result, and passed to
     * the adapter each time.
     */
    internal val listPromotionItem = ArrayList<NewsModel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBroadcastBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when no activity is attached. Otherwise the host is cast to NewsActivity, and
        // the cast throws if any other activity hosts this fragment.
        if (activity != null) {
            newsActivity = activity as NewsActivity

            // Touch the lazy view model so it is created before loading
            viewModel

            setContentView()

            getBroadcastList()
        }
    }

    private fun setContentView() {
        binding?.rvBroadcast?.also { rv ->
            newsAdapter = NewsListAdapter(requireContext()).apply {
                setOnClickListener(object : OnNewsClickListener {
                    override fun onClick(item: NewsModel) {
                        val intent = Bundle().apply {
                            putLong("BROADCAST_ID", item.id)
                        }

                        // Every row built here has the type "Broadcast", so each tap passes the id
                        // under BROADCAST_ID to the detail screen.
                        if (item.type == "Broadcast") newsActivity?.toDetailBroadcastFragment(
                            intent
                        )
                    }
                })

            }

            rv.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = newsAdapter
            }
        }
    }

    private fun getBroadcastList() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed. The
        // flow runs on IO, and each result switches to Main before it touches the adapter.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val date = DateUtils.getCurrentDateTime()
            viewModel.getBroadcast(date.toString())
                .collect { result ->
                    withContext(Dispatchers.Main) {
                        // Only Success is handled, so any other Resource keeps the current list.
                        // Null data also keeps it, while an empty list clears it.
                        when (result) {
                            is Resource.Success<List<BroadcastDomain>> -> {
                                result.data?.map {
                                    NewsModel(
                                        id = it.id,
                                        type = "Broadcast",
                                        name = it.name,
                                        createdAt = it.createdAt
                                    )
                                }?.also {
                                    listPromotionItem.clear()
                                    listPromotionItem.addAll(it)
                                    newsAdapter?.setListNews(listPromotionItem)
                                }
                            }
                            else -> {}
                        }
                    }
                }
        }
    }
}
