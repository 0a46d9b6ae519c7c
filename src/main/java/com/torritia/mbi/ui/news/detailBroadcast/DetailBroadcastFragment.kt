/*
 * Shows the details of one broadcast. The id comes from the fragment arguments. The view model
 * returns a flow of Resource states for that id, and only a Success fills in the name, the
 * description and a relative posting time. The binding exists only between onCreateView and
 * onDestroyView. Collection runs in the view lifecycle scope, so it stops when the view is
 * destroyed. Error, Loading and NoInternet leave the views as they are.
 */
package com.torritia.mbi.ui.news.detailBroadcast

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
import com.torritia.mbi.ui.news.NewsActivity
import dagger.hilt.android.AndroidEntryPoint
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(Fragment::class)
class DetailBroadcastFragment : Hilt_DetailBroadcastFragment() {
    private val viewModel: DetailBroadcastViewModel by viewModels()
    /**
     * 0 means no id was supplied, and in that case no load is started.
     */
    private var broadcastId: Long = 0
    private var newsActivity: NewsActivity? = null
    /**
     * Cleared in onDestroyView so the fragment does not keep the old view tree, which is why every
     * use goes through a safe call.
     */
    private var binding: FragmentDetailBroadcastBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =  FragmentDetailBroadcastBinding.inflate(inflater, container,false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The host must be a NewsActivity, otherwise this cast throws.
            newsActivity = activity as NewsActivity
            viewModel.apply {
                // A missing arguments bundle gives 0. A missing key also gives 0, because getLong
                // defaults to 0.
                broadcastId = arguments?.getLong("BROADCAST_ID") ?: 0
                if (broadcastId != 0L) {
                    // The qualifier calls the fragment's own loader rather than the view model's
                    // suspend function of the same name, which the apply receiver would otherwise
                    // pick.
                    this@DetailBroadcastFragment.getBroadcastById(broadcastId)
                }
            }
            binding?.ivBack?.setOnClickListener {
                newsActivity?.onBackPressed()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun getBroadcastById(broadcastId: Long) {
        // Collects off the main thread and switches to Main for each emission, because views may
        // only be changed there.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getBroadcastById(broadcastId).collect {
                withContext(Dispatchers.Main) {
                    when (it) {
                        is Resource.Error -> Unit
                        is Resource.Loading -> Unit
                        is Resource.NoInternet -> Unit
                        is Resource.Success -> {
                            it.data?.let { data ->
                                setToView(data)
                            }
                        }
                    }
                }

            }
        }
    }

    private fun setToView(data: BroadcastDomain) {
        binding?.apply {
            tvTitle.text = "Detail Siaran"

            tvName.text = data.name
            tvDescription.text = data.description

            // A blank createdAt leaves tvTimestamp unchanged.
            if (data.createdAt.isNotBlank()){
                val createDate = getDateString(data.createdAt)
                // Both times are in the system default zone before the day difference is taken.
                val currentDateTime = DateUtils.getCurrentDateTime()?.withZoneSameInstant(ZoneId.systemDefault())
                createDate?.let { dateTime ->
                    currentDateTime?.let { currentDate ->
                        val daysDifference = DateUtils.getDaysDifference(
                            dateTime, currentDate
                        )
                        tvTimestamp.text = "Diposting $daysDifference"
                    }
                }
            }
        }
    }

    /**
     * DateUtils turns the string into epoch milliseconds, which are placed in the device's default
     * zone. The result is null only when the input is null.
     */
    private fun getDateString(date: String?): ZonedDateTime? {
        return date?.let {
            Instant.ofEpochMilli(DateUtils.getDateTimeFromString(it))
                .atZone(ZoneId.systemDefault())
        }
    }

}
