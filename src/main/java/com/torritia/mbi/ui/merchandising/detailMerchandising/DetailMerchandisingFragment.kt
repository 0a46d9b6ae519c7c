/*
 * Shows the detail screen for one merchandising record: a paged view with an indicator, a fixed
 * title and a back button. The activity-scoped view model supplies the record id. The
 * fragment-scoped detail view model loads that record each time the fragment starts. The binding
 * exists only between onCreateView and onDestroyView, so every view access goes through the
 * nullable binding.
 */
package com.torritia.mbi.ui.merchandising.detailMerchandising

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torritia.mbi.databinding.FragmentDetailMerchandisingBinding
import com.torritia.mbi.ui.merchandising.MerchandisingActivity
import com.torritia.mbi.ui.merchandising.MerchandisingViewModel
import com.torritia.mbi.ui.merchandising.adapter.MerchandisingPagerAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class DetailMerchandisingFragment : Hilt_DetailMerchandisingFragment() {
    private var binding: FragmentDetailMerchandisingBinding? = null
    private var pagerAdapter: MerchandisingPagerAdapter? = null
    private var merchandisingActivity: MerchandisingActivity? = null
    private val viewModel: MerchandisingViewModel by activityViewModels()
    private val detailViewModel: DetailMerchandisingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDetailMerchandisingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping the destroyed view hierarchy alive
        // while it sits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The cast throws if the fragment is hosted by any other activity.
            merchandisingActivity = activity as MerchandisingActivity
            // Reading both lazy delegates here creates the view models during view setup rather
            // than on first use.
            viewModel
            detailViewModel
            setView()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to the screen reloads the record. The coroutine
        // is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch (Dispatchers.IO) {
            getMerchandisingData(viewModel.merchandiseId)
        }
    }

    private suspend fun getMerchandisingData(merchandiseId: Long) {
        // join only suspends this coroutine until loading finishes; the load job itself belongs to
        // viewModelScope and is not cancelled with the view.
        detailViewModel.getMerchandisingById(merchandiseId).join()
    }

    private fun setView() {
        binding?.apply {
            pagerAdapter = MerchandisingPagerAdapter(childFragmentManager, lifecycle)
            vpBeforeAfter.apply {
                // Keeps one neighbouring page built on each side so swiping does not recreate it.
                offscreenPageLimit = 1
                adapter = pagerAdapter
            }
            indicator.setViewPager2(vpBeforeAfter)
            tvTitle.text = "POSM"

            ivBack.setOnClickListener { merchandisingActivity?.onBackPressed() }
        }
    }
}
