/*
 * Hosts the merchandising screens of one visit. It copies the visit ID and read-only flag from the
 * launching intent into the shared view model. It keeps session values from the DataStore in
 * public fields and offers navigation helpers that fragments call to move through the nav graph. A
 * back press on the list screen shows a warning dialog instead of leaving while the view model
 * counts unfinished merchandise.
 */
package com.torritia.mbi.ui.merchandising

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.databinding.ActivityMerchandisingBinding
import com.torritia.mbi.extension.datastore
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class MerchandisingActivity : Hilt_MerchandisingActivity() {

    private var binding: ActivityMerchandisingBinding? = null
    private val viewModel: MerchandisingViewModel by viewModels()

    /**
     * Null until onCreate finds the nav host, so the navigation helpers do nothing if called
     * before that.
     */
    var navController: NavController? = null

    /**
     * Filled by readSession; until the first DataStore emission these keep their defaults of an
     * empty string and 0.
     */
    var token: String = ""
    var employeeId: Long = 0L
    var lastUpdate: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMerchandisingBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Missing extras fall back to 0 and false, so a launch without them opens visit 0 in edit
        // mode.
        viewModel.visitId = intent.getLongExtra("VISIT_ID", 0L)
        viewModel.isReadMode = intent.getBooleanExtra("IS_READ_MODE", false)

        readSession()

        // Must come after setContentView, because the nav host view only exists once the layout is
        // inflated.
        navController = findNavController(R.id.merchandisingNavHost)
    }

    private fun readSession() {
        lifecycleScope.launch {
            // The collector runs for the activity's lifecycle, so every later preference change
            // overwrites the three fields again.
            applicationContext.datastore.data.collect { preferences ->
                token = preferences[DataStoreUtils.TOKEN] ?: ""
                // A missing employee ID key gives 0 rather than failing.
                employeeId = preferences[DataStoreUtils.EMPLOYEE_ID]?.toLong() ?: 0L
                lastUpdate = preferences[DataStoreUtils.LAST_UPDATE] ?: ""
            }
        }
    }

    fun toMerchandisingBottomSheetFragment() {
        navController?.navigate(R.id.toMerchandisingBottomSheetFragment)
    }

    fun toDetailMerchandisingFragment() {
        navController?.navigate(R.id.toDetailMerchandisingFragment)
    }

    fun toEditMerchandisingFragment(bundle: Bundle?) {
        navController?.navigate(R.id.toEditMerchandisingFragment, bundle)
    }

    fun toImageViewerMerchandisingFragment() {
        navController?.navigate(R.id.imageViewerMerchandisingFragment)
    }

    /**
     * Leaving is blocked only on the list screen with unfinished items. For example, a count of 2
     * there opens the dialog and the activity stays. A count of 0, or any other destination, takes
     * the default back behaviour.
     */
    override fun onBackPressed() {
        val currentDestinationId = navController?.currentDestination?.id
        if (currentDestinationId == R.id.listMerchandisingFragment &&
            viewModel.countMerchandiseNotComplete > 0
        ) {
            openDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reuses the cancel-visit layout but hides the positive button, so the only action is closing
     * the warning. The transparent window background lets the layout's own shape show.
     */
    private fun openDialog() {
        val dialogBuilder = AlertDialog.Builder(this).create()
        val dialogView = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)
        dialogView.findViewById<TextView>(R.id.btnNegative).apply {
            text = "Tutup"
            setOnClickListener {
                dialogBuilder.dismiss()
            }
        }
        dialogView.findViewById<Button>(R.id.btnPositive).apply {
            text = "Hapus"
            visibility = View.GONE
        }
        dialogView.findViewById<TextView>(R.id.tvWarning).text =
            "Harap selesaikan pengambilan gambar sebelum dan sesudah!"
        dialogBuilder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBuilder.setView(dialogView)
        dialogBuilder.show()
    }
}
