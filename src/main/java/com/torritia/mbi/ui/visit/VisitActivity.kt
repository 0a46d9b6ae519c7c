/*
 * Hosts the visit flow's navigation graph, picks its start screen from an intent extra, and gives
 * callers one navigation method per route, plus shared session values, location and a WhatsApp
 * launcher. onCreate starts reading the session asynchronously from the datastore and then sets up
 * the graph. onResume binds LocationService and relays that service's shared location LiveData
 * into this activity's own location, and onStop unbinds it. The back key is gated by
 * preventCloseResultByBackPressed together with the view model's read mode.
 */
package com.torritia.mbi.ui.visit

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.databinding.ActivityVisitBinding
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.service.LocationService
import com.torritia.mbi.ui.visit.addOrder.catalogue.CatalogueViewModel
import com.torritia.mbi.ui.visit.addOrder.catalogue.model.ProductFilterEnum
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLEncoder
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_VisitActivity as an AppCompatActivity subclass that injects this activity,
 * which lets viewModels() below obtain VisitViewModel through Hilt.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VisitActivity : Hilt_VisitActivity() {

    private lateinit var binding: ActivityVisitBinding
    private lateinit var navController: NavController

    val viewModel: VisitViewModel by viewModels()

    /**
     * These four session values keep their defaults (0, "", "", null) until the datastore's first
     * emission in readSession, so a read soon after onCreate can still see them.
     */
    var employeeId: Long = 0
    var token: String = ""
    var lastUpdate: String = ""
    var distributorId: Long? = null

    /**
     * Written only by subscribeToObserver; location exposes it as read-only LiveData, though the
     * var itself can be reassigned.
     */
    private val _location = MutableLiveData<Location>()
    var location: LiveData<Location> = _location

    /**
     * Read in onBackPressed; when true outside read mode, the back key does not leave the current
     * screen.
     */
    var preventCloseResultByBackPressed = false

    private var locationService: LocationService? = null
    /**
     * Set from bindService's result in onResume and from the connection callbacks; onStop relies
     * on it so that it never unbinds a connection that was not accepted.
     */
    private var mBound: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVisitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        readSession()

        // The cast assumes R.id.container holds a NavHostFragment; any other fragment there throws
        // ClassCastException.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.visit_navigation)
        // The extra picks both the start screen and the read mode: "HISTORY_MENU" is the only
        // value that turns read mode on, and a missing or unknown value starts at visitFragment.
        when (intent.getStringExtra("VISIT_ACTIVITY_MENU_MODE")) {
            "CUSTOMER_MENU" -> {
                viewModel.isReadMode = false
                navGraph.setStartDestination(R.id.customersFragment)
            }
            "HISTORY_MENU" -> {
                viewModel.isReadMode = true
                navGraph.setStartDestination(R.id.historyFragment)
            }
            else -> {
                viewModel.isReadMode = false
                navGraph.setStartDestination(R.id.visitFragment)
            }
        }
        // The graph is assigned only after its start destination is set, since assigning the graph
        // navigates to that start screen.
        navController.graph = navGraph
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. mBound records whether the bind request was accepted.
        mBound = bindService(
            Intent(this, LocationService::class.java),
            connection,
            Context.BIND_AUTO_CREATE
        )
        // Called on every resume; subscribeToObserver first removes its earlier observers, so
        // repeated resumes do not stack them.
        subscribeToObserver()
    }

    override fun onStop() {
        super.onStop()
        // Only unbind when a bind request was accepted.
        if (mBound) {
            unbindService(connection)
            mBound = false
        }
    }

    private fun readSession() {
        // collect does not complete on its own, so this coroutine keeps updating the fields on
        // every datastore change until lifecycleScope is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val userManager = applicationContext.datastore
            userManager.data.collect { preferences ->
                token = preferences[DataStoreUtils.TOKEN] ?: ""
                // When a key is absent, the employee id falls back to 0 and the distributor id to
                // null.
                employeeId = preferences[DataStoreUtils.EMPLOYEE_ID]?.toLong() ?: 0
                lastUpdate = preferences[DataStoreUtils.LAST_UPDATE] ?: ""
                distributorId = preferences[DataStoreUtils.USER_DISTRIBUTOR_ID_KEY]?.toLong()
            }
        }
    }

    /**
     * Each to... method navigates by an action or destination id; navigate throws
     * IllegalArgumentException if that id is not reachable from the current destination.
     */
    fun toVisitFragment() {
        navController.navigate(R.id.toVisitFragment)
    }

    fun toVisitMapFragment() {
        navController.navigate(R.id.toVisitMapFragment)
    }

    fun toDetailVisitFragment(bundle: Bundle) {
        navController.navigate(R.id.toDetailVisitFragment, bundle)
    }

    fun toVisitBottomSheet(bundle: Bundle) {
        navController.navigate(R.id.toVisitBottomSheet, bundle)
    }

    fun toChangeCustomerLocationFragment(bundle: Bundle) {
        navController.navigate(R.id.toChangeCustomerLocationFragment, bundle)
    }

    fun toCheckInFragment(bundle: Bundle? = null) {
        navController.navigate(R.id.toCheckInFragment, bundle)
    }

    fun toVisitHistoryFragment(bundle: Bundle) {
        navController.navigate(R.id.toVisitHistoryFragment, bundle)
    }

    fun toVisitLocationDetail(bundle: Bundle) {
        navController.navigate(R.id.toVisitLocationDetail, bundle)
    }

    fun toEditCustomer(bundle: Bundle) {
        navController.navigate(R.id.toEditCustomer, bundle)
    }

    fun toNewCustomer(bundle: Bundle?) {
        navController.navigate(R.id.toNewCustomer, bundle)
    }

    fun toExistingCustomer(bundle: Bundle?) {
        navController.navigate(R.id.toExistingCustomerFragment, bundle)
    }

    fun toChangePositionFragment(bundle: Bundle?) {
        navController.navigate(R.id.toChangeLocationFragment, bundle)
    }

    fun toResultFragment(bundle: Bundle?) {
        navController.navigate(R.id.toResultFragment, bundle)
    }

    fun toAddOrderFragment(bundle: Bundle? = null) {
        navController.navigate(R.id.addOrderFragment, bundle)
    }

    fun toCatalogueFragment() {
        // The filter is held on CatalogueViewModel's class rather than on an instance, so it is
        // reset to HIDE_OUT_OF_STOCK before each trip to the catalogue.
        CatalogueViewModel.filterProduct.value = ProductFilterEnum.HIDE_OUT_OF_STOCK
        navController.navigate(R.id.toCatalogueFragment)
    }

    fun toCatalogueBottomSheetFragment(bundle: Bundle?) {
        navController.navigate(R.id.toCatalogueBottomSheetFragment, bundle)
    }

    fun toBottomSheetAddOrderFragment(bundle: Bundle) {
        navController.navigate(R.id.toBottomSheetAddOrderFragment, bundle)
    }

    fun toSalesFailedReasonFragment(bundle: Bundle? = null) {
        navController.navigate(R.id.toSalesFailedReasonFragment, bundle)
    }

    fun toListPromotionFragment() {
        navController.navigate(R.id.toListPromotionFragment)
    }

    fun toDetailPromotionCatalogueFragment(bundle: Bundle) {
        navController.navigate(R.id.toDetailPromotionCatalogueFragment, bundle)
    }

    fun toBottomSheetOrFragment(bundle: Bundle? = null) {
        navController.navigate(R.id.toBottomSheetOrFragment, bundle)
    }

    fun toSalesOrderHistoryDetailFragment(bundle: Bundle) {
        navController.navigate(R.id.toSalesOrderHistoryDetailFragment, bundle)
    }

    fun toOtherFragment() {
        navController.navigate(R.id.toOtherFragment)
    }

    fun toSalesOrderPromotionDetailFragment(bundle: Bundle?) {
        navController.navigate(R.id.toSalesOrderPromotionDetailFragment, bundle)
    }

    /**
     * Each call pops that destination and everything above it (inclusive = true); a destination
     * not on the back stack makes popBackStack return false and is skipped, so any subset of these
     * screens can be present.
     */
    fun popBackStack() {
        navController.popBackStack(R.id.customersFragment, true)
        navController.popBackStack(R.id.resultFragment, true)
        navController.popBackStack(R.id.changeLocationFragment, true)
        navController.popBackStack(R.id.changeCustomerLocationFragment, true)
        navController.popBackStack(R.id.newCustomerFragment, true)
        navController.popBackStack(R.id.existingCustomerFragment, true)
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast expects the binder returned by LocationService to be its LocalBinder;
            // binder.service then gives direct access to the running service.
            val binder = service as LocationService.LocalBinder
            locationService = binder.service
            mBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Android calls this only when the service connection is lost, not after
            // unbindService, which is why onStop clears mBound itself.
            locationService = null
            mBound = false
        }
    }

    fun subscribeToObserver() {
        // removeObservers(this) drops every observer this activity registered on the shared
        // LiveData before a new one is added.
        LocationService.location.removeObservers(this)
        LocationService.location.observe(this) {
            _location.value = it
        }
    }

    override fun onBackPressed() {
        // The selected item is cleared on every back press, even when the back action is then
        // suppressed.
        viewModel.setSelectedOrItem(null)
        // For example, preventCloseResultByBackPressed true with isReadMode false swallows the
        // press, while read mode always lets back through.
        if (!preventCloseResultByBackPressed || viewModel.isReadMode) {
            super.onBackPressed()
        }
    }

    fun openWhatsApp(number: String, message: String) {
        Log.d("whatsapp", "number: $number")
        // Strip a leading "+" and turn a local leading "0" into the 62 country code
        var editedNumber = if (number.startsWith("+")) {
            number.subSequence(1, number.length).toString()
        } else {
            number
        }
        // The check looks at the original number, so "+0812" stays "0812", "0812" becomes "62812"
        // and "+62812" becomes "62812".
        if (number.startsWith("0")) {
            editedNumber = "62" + number.subSequence(1, number.length).toString()
        }
        Log.d("whatsapp", "editedNumber: $editedNumber")
        try {
            val sendIntent = Intent(Intent.ACTION_VIEW)
            // Only the message is URL-encoded; the number goes into the query string as it is.
            val url =
                "https://api.whatsapp.com/send?phone=" + editedNumber + "&text=" + URLEncoder.encode(
                    message, "UTF-8"
                )
            // Restricting the intent to this package makes resolveActivity return null when that
            // app is not installed, which selects the dialog branch.
            sendIntent.setPackage("com.whatsapp")
            sendIntent.data = Uri.parse(url)
            if (sendIntent.resolveActivity(packageManager) != null) {
                startActivity(sendIntent)
            } else {
                AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage("Harap install applikasi Whatsapp dahulu")
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The message text is logged to Crashlytics alongside the exception, and the
            // exception's own message is shown as a short toast.
            FirebaseCrashlytics.getInstance().log(message)
            FirebaseCrashlytics.getInstance().recordException(e)

            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
