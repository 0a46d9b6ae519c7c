/*
 * Loads one broadcast by the id in the fragment's arguments through DetailBroadcastViewModel. It
 * fills the detail layout with a title, the name, the description and a relative posted time.
 * Collection runs in the view lifecycle's scope on the IO dispatcher and stops when the view is
 * destroyed. Each result is switched to Main before any view is touched. The host is cast to
 * MainActivity, which handles going back and is told to hide its bottom navigation on every
 * resume.
 */
package com.torritia.mbi.ui.dashboard.detailNews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentDetailBroadcastBinding
import com.torritia.mbi.domain.model.BroadcastDomain
import com.torritia.mbi.ui.dashboard.MainActivity
import com.torritia.mbi.ui.news.detailBroadcast.DetailBroadcastViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A broadcast opened from the news row of home (argument BROADCAST_ID), shown like the news
 * screen's broadcast detail, without the bottom navigation.
 */
@AndroidEntryPoint(Fragment::class)
class DetailBroadcastDashboardFragment : Hilt_DetailBroadcastDashboardFragment() {
    private val viewModel: DetailBroadcastViewModel by viewModels()
    /**
     * Stays null when there was no activity in onViewCreated; back and hiding the navigation then
     * do nothing.
     */
    private var mainActivity: MainActivity? = null
    private var binding: FragmentDetailBroadcastBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDetailBroadcastBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            mainActivity = activity as MainActivity
            // 0 means no broadcast was passed and nothing is loaded.
            val broadcastId = arguments?.getLong("BROADCAST_ID") ?: 0L
            if (broadcastId != 0L) getBroadcastById(broadcastId)
            binding?.ivBack?.setOnClickListener {
                mainActivity?.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from another one hides the navigation
        // again.
        mainActivity?.hideBottomNavigation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun getBroadcastById(broadcastId: Long) {
        // The IO dispatcher keeps the collection off the main thread; views are only touched
        // inside the Main switch below.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getBroadcastById(broadcastId).collect {
                withContext(Dispatchers.Main) {
                    // Only a Success with non-null data changes the view; loading, failures and a
                    // null payload leave it as it is.
                    if (it is Resource.Success) it.data?.let { data -> setToView(data) }
                }
            }
        }
    }

    private fun setToView(data: BroadcastDomain) {
        binding?.apply {
            tvTitle.text = "Detail Siaran"
            tvName.text = data.name
            tvDescription.text = data.description
            // A blank createdAt leaves the timestamp text as the layout has it.
            if (data.createdAt.isNotBlank()) {
                // getDateTimeFromString yields epoch milliseconds, which become a time in the
                // device zone. The current time is moved to that same zone so getDaysDifference
                // compares the two alike.
                val createDate = Instant.ofEpochMilli(DateUtils.getDateTimeFromString(data.createdAt))
                    .atZone(ZoneId.systemDefault())
                val currentDate = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
                tvTimestamp.text = "Diposting ${DateUtils.getDaysDifference(createDate, currentDate)}"
            }
        }
    }
}
