/*
 * Hosts the news navigation graph and passes the warehouse id from the launching intent to
 * NewsViewModel. The public viewModel and the navigate helpers let child screens read the id and
 * open promo or broadcast details.
 */
package com.torritia.mbi.ui.news

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.torritia.mbi.R
import com.torritia.mbi.databinding.ActivityNewsBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_NewsActivity base class named here, and that class is what injection
 * runs through.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class NewsActivity : Hilt_NewsActivity() {

    private var binding: ActivityNewsBinding? = null

    val viewModel: NewsViewModel by viewModels()

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNewsBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // -1 is stored when the extra is absent, so readers must treat -1 as no warehouse.
        viewModel.employeeWarehouseId = intent?.getLongExtra("EMPLOYEE_WAREHOUSE_ID", -1L) ?: -1L

        navController = findNavController(R.id.newsNavHost)
    }

    /**
     * navController is lateinit, so both navigate helpers are only valid after onCreate.
     */
    fun toDetailPromoFragment(bundle: Bundle?) {
        navController.navigate(R.id.toDetailPromoFragment, bundle)
    }

    fun toDetailBroadcastFragment(bundle: Bundle?) {
        navController.navigate(R.id.toDetailBroadcastFragment, bundle)
    }

}
