/*
 * Hosts the order screens: it inflates the layout, starts a coroutine that copies the session
 * token, employee id and last-update value into public fields, and offers navigation calls that
 * fragments use to open detail screens. The fields hold empty or zero values until the data store
 * first emits.
 */
package com.torritia.mbi.ui.order

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.databinding.ActivityOrderBinding
import com.torritia.mbi.extension.datastore
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class OrderActivity : Hilt_OrderActivity() {
    private lateinit var navController: NavController
    private var _binding: ActivityOrderBinding? = null
    private val binding get() = _binding
    /**
     * Read by fragments; each data store emission overwrites these fields.
     */
    var token = ""
    var employeeId = 0L
    var lastUpdate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityOrderBinding.inflate(layoutInflater)
        val view = binding?.root
        setContentView(view)
        readSession()

        // The methods below use navController, so calling them before this line runs throws
        // because the lateinit field is unset.
        navController = findNavController(R.id.orderContainer)
    }

    private fun readSession() {
        lifecycleScope.launch {
            // collect keeps running while the store emits, so this loop lasts as long as
            // lifecycleScope does.
            applicationContext.datastore.data.collect {
                token = it[DataStoreUtils.TOKEN] ?: ""
                // A missing key gives 0L.
                employeeId = it[DataStoreUtils.EMPLOYEE_ID]?.toLong() ?: 0L
                lastUpdate = it[DataStoreUtils.LAST_UPDATE] ?: ""
            }
        }
    }

    fun toOrderDetailFragment(bundle: Bundle) {
        navController.navigate(R.id.toOrderDetailFragment, bundle)
    }

    fun toSalesOrderPromotionDetailFragment(bundle: Bundle?) {
        navController.navigate(R.id.toSalesOrderPromotionDetailFragmentDashboard, bundle)
    }

}
