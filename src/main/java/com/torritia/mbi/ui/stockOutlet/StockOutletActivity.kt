/*
 * Hosts the customer stock screen for one visit. It copies the visit id, read-mode flag and an
 * optional JSON-encoded Customer from the launching intent into the shared StockOutletViewModel,
 * then looks up the navigation host. After that it collects stored session preferences, refreshing
 * token, employeeId and lastUpdate and asking the view model to load the visit's products.
 * Fragments read those session fields and navigate through the public methods.
 */
package com.torritia.mbi.ui.stockOutlet

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.databinding.ActivityStockOutletBinding
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.extension.datastore
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class StockOutletActivity : Hilt_StockOutletActivity() {

    private var binding: ActivityStockOutletBinding? = null
    val viewModel: StockOutletViewModel by viewModels()
    private var navController: NavController? = null

    var token: String = ""
    var employeeId: Long = 0
    var lastUpdate: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStockOutletBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // A missing VISIT_ID extra yields 0, which is then used as the visit id for loading
        // products.
        val visitId = intent.getLongExtra("VISIT_ID", 0)
        viewModel.visitId = visitId
        viewModel.isReadMode = intent.getBooleanExtra("IS_READ_MODE", false)
        // If the customer_domain extra is absent, viewModel.customer is left untouched.
        val customer = intent.getStringExtra("customer_domain")
        if (customer != null) {
            viewModel.customer = GsonUtils.getGsonParser().fromJson(
                customer, Customer::class.java
            )
        }

        navController = findNavController(R.id.stockOutletNavHost)

        readSession()
    }

    private fun readSession() {
        lifecycleScope.launch {
            // collect runs again on every preferences emission while lifecycleScope is active, so
            // each write to the datastore reloads the product list.
            applicationContext.datastore.data.collect { preferences ->
                token = preferences[DataStoreUtils.TOKEN] ?: ""
                // The stored value is converted with toLong; a missing key gives 0.
                employeeId = preferences[DataStoreUtils.EMPLOYEE_ID]?.toLong() ?: 0
                lastUpdate  = preferences[DataStoreUtils.LAST_UPDATE] ?: ""
                viewModel.getProductList(viewModel.visitId)
            }
        }
    }

    /**
     * The navController safe-call means these methods do nothing until onCreate has assigned the
     * controller.
     */
    fun toAddProductStockFragment() {
        navController?.navigate(R.id.toAddProductStockFragment)
    }

    fun toBottomSheetAddStockFragment(bundle: Bundle) {
        navController?.navigate(R.id.toBottomSheetAddStockFragment, bundle)
    }
}
