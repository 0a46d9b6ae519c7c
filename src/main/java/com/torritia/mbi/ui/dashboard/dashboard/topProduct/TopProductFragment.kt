/*
 * Lists the period's top products in a RecyclerView fed by the parent DashboardFragment's
 * dashboardData. Each emission replaces the adapter's list and toggles the empty message. Data
 * arrives only when this fragment is a child of DashboardFragment; otherwise the as? cast yields
 * null and nothing is observed.
 */
package com.torritia.mbi.ui.dashboard.dashboard.topProduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.torritia.mbi.databinding.FragmentTopListBinding
import com.torritia.mbi.ui.dashboard.dashboard.DashboardFragment
import com.torritia.mbi.ui.dashboard.dashboard.adapter.TopProductAdapter

/**
 * Second page of the dashboard: the products sold most of the period.
 */
class TopProductFragment : Fragment() {

    private var binding: FragmentTopListBinding? = null
    /**
     * Created with the fragment, so it outlives view recreation; the observer refills it each time
     * a view is made.
     */
    private val topProductAdapter = TopProductAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTopListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a layout manager the RecyclerView lays out no rows.
        binding?.rvTop?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = topProductAdapter
        }
        (parentFragment as? DashboardFragment)?.dashboardData?.observe(viewLifecycleOwner) { data ->
            topProductAdapter.setProductList(data.topProducts)
            // The empty message shows only for an empty topProducts list and is hidden again when
            // data arrives.
            binding?.tvEmpty?.visibility = if (data.topProducts.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed views are not kept alive.
        binding = null
    }
}
