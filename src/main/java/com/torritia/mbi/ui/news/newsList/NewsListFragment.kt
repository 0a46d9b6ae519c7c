/*
 * Hosts the news screen: a tab strip, a ViewPager2 whose three pages come from NewsPagerAdapter, a
 * title and a back button. The binding is built in onCreateView, and onViewCreated wires
 * everything only when an activity is attached. Tab labels come from the adapter's getPageTitle by
 * position, so tabs and pages follow one order.
 */
package com.torritia.mbi.ui.news.newsList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.torritia.mbi.databinding.FragmentNewsListBinding
import com.torritia.mbi.ui.news.NewsActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class NewsListFragment : Hilt_NewsListFragment() {

    private var binding: FragmentNewsListBinding? = null
    private var pagerAdapter: NewsPagerAdapter? = null
    private var newsActivity: NewsActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewsListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The host must be a NewsActivity, and any other activity makes this cast throw
            // ClassCastException.
            newsActivity = it as NewsActivity
            pagerAdapter = NewsPagerAdapter(requireContext(), childFragmentManager, lifecycle)
            binding?.let {binding ->
                binding.viewPager.apply {
                    // With three pages, a limit of two keeps every page created while the user
                    // swipes.
                    offscreenPageLimit = 2
                    adapter = pagerAdapter
                }

                // attach() needs the adapter already set on the pager, so this has to run after
                // the apply block.
                TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                    tab.text = pagerAdapter?.getPageTitle(position)
                }.attach()
            }
            binding?.tvTitle?.text = "Berita"
            binding?.ivBack?.setOnClickListener { newsActivity?.onBackPressed() }
        }
    }

}
