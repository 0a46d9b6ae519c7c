/*
 * Hosts the product screens under a navigation container, owns the activity-scoped
 * ProductViewModel, and keeps session values read from DataStore in public fields for its
 * fragments. onCreate inflates and sets the layout before looking up the NavController, since
 * findNavController needs the container view present.
 */
package com.torritia.mbi.ui.products

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.databinding.ActivityProductsBinding
import com.torritia.mbi.extension.datastore
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class ProductsActivity : Hilt_ProductsActivity() {
    private var binding: ActivityProductsBinding? = null
    private var navController: NavController? = null
    val viewModel: ProductViewModel by viewModels()

    var employeeId: Long =0L
    var token: String =""
    var lastUpdate: String =""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductsBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Reading the lazy delegate creates the ViewModel now rather than on first use.
        viewModel
        readSession()
        navController = findNavController(R.id.container_product)
    }

    private fun readSession() {
        // collect runs until lifecycleScope is cancelled, refreshing the fields on every DataStore
        // change; before the first emission they keep their defaults of empty strings and 0.
        lifecycleScope.launch {
            applicationContext.datastore.data.collect{
                token = it[DataStoreUtils.TOKEN] ?:""
                employeeId = it[DataStoreUtils.EMPLOYEE_ID]?.toLong() ?:0L
                lastUpdate = it[DataStoreUtils.LAST_UPDATE] ?:""
            }
        }
    }

    fun toBottomSheetDetailProductOrderFragment(data: Bundle?){
        navController?.navigate(R.id.toBottomSheetDetailProductOrderFragment, data)
    }
}
