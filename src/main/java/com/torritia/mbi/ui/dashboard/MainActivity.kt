/*
 * Hosts the dashboard screen. It binds the layout, links the bottom bar to the navigation host,
 * and on creation requests missing permissions, loads osmdroid settings, starts the upload cleaner
 * service and has the view model start two upload workers. Hosted screens call its public methods
 * to move within the navigation graph, open other activities, hide or show the bottom bar, or
 * return to login. The navController and binding are set in onCreate, so the navigation and bar
 * methods do nothing if called before then.
 */
package com.torritia.mbi.ui.dashboard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.torritia.mbi.R
import com.torritia.mbi.databinding.ActivityMainBinding
import com.torritia.mbi.service.UploadCleanerService
import com.torritia.mbi.ui.baseUrl.BaseUrlActivity
import com.torritia.mbi.ui.loading.LoadingActivity
import com.torritia.mbi.ui.login.LoginActivity
import com.torritia.mbi.ui.products.ProductsActivity
import dagger.hilt.android.AndroidEntryPoint
import org.osmdroid.config.Configuration

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Created lazily by the viewModels delegate and scoped to this activity, so it survives
     * configuration changes.
     */
    private val viewModel : MainViewModel by viewModels()


    private var navController: NavController? = null
    private var binding: ActivityMainBinding? = null
    /**
     * checkAllPermission requests only the entries here that are not yet granted.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Public so hosted screens can read them; they stay false and null when the launching intent
     * carries no such extras.
     */
    var isNoInternet: Boolean = false
    var noInternetMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        isNoInternet = intent.getBooleanExtra("isNoInternet", false)
        noInternetMessage = intent.getStringExtra("noInternetMsg")


        navController = findNavController(R.id.mainNavHost)
        binding?.apply {
            bottomNavigationView.apply {
                // Clearing the background leaves only what sits behind the bar visible.
                navController?.let { setupWithNavController(it) }
                background = null
            }
        }



        // The permission request is asynchronous, so the setup steps below run without waiting for
        // the user's answer.
        checkAllPermission()
        createOsmAndroidTileLocation()
        createIfNotAvailableCleanUploadService()
        runUploadCleanerWorker()

        runUploadPeriodicWorker()

    }


    private fun runUploadCleanerWorker(){
        viewModel.startUploadCleanerWorker()
    }

    private fun runUploadPeriodicWorker(){
        viewModel.startUploadPeriodicWorker()
    }


    private fun createIfNotAvailableCleanUploadService(){
        // If the service is already running, startService delivers another start command to it
        // rather than creating a second instance.
        startService(Intent(this, UploadCleanerService::class.java))
    }
    private fun createOsmAndroidTileLocation(){
        // osmdroid reads its configuration from these default preferences, and this has to happen
        // before any map view loads.
        Configuration.getInstance()
            .load(
                applicationContext,
                PreferenceManager.getDefaultSharedPreferences(applicationContext)
            )
    }

    /**
     * Returns true only when every listed permission is granted. For example, if only CALL_PHONE
     * is missing, a one-element array is requested with code 300 and false is returned. onCreate
     * ignores the result.
     */
    private fun checkAllPermission(): Boolean {
        val missingPermissions: MutableList<String> = ArrayList()
        for (strPermission in permissions) {
            if (ContextCompat.checkSelfPermission(this, strPermission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(strPermission)
            }
        }
        if (missingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions.toTypedArray(), 300)
            return false
        }
        return true
    }


    fun showLoadingScreen() {
        // The options bundle makes the loading screen fade in and the current one fade out.
        val bundle: Bundle? = ActivityOptionsCompat.makeCustomAnimation(
            this,
            android.R.anim.fade_in,
            android.R.anim.fade_out
        ).toBundle()
        startActivity(
            Intent(this@MainActivity, LoadingActivity::class.java).apply {
                putExtra("isForceUpdate", true)
            },
            bundle
        )
    }

    fun toLogin() {
        startActivity(Intent(this, LoginActivity::class.java).apply {
            // These flags clear the existing task, so Back cannot return to earlier screens.
            // finish also removes this activity.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
        finish()
    }

    fun toBaseUrl(isResetBaseUrl: Boolean) {
        startActivity(Intent(this, BaseUrlActivity::class.java).apply {
            putExtra("IS_RESET_BASE_URL", isResetBaseUrl)
        })
    }

    /**
     * The bundle becomes the destination's arguments, and null passes none.
     */
    fun toDetailPromoFragmentDashboard(bundle: Bundle?) {
        navController?.navigate(
            R.id.toDetailPromoDashboardFragment,
            bundle
        )
    }

    fun toDetailBroadcastDashboardFragment(bundle: Bundle?) {
        navController?.navigate(
            R.id.toDetailBroadcastDashboardFragment,
            bundle
        )
    }

    fun toStatusUpload(){
        navController?.navigate(R.id.uploadFragment)

    }

    fun hideBottomNavigation() {
        binding?.clBottomNavigationView?.visibility = View.GONE
    }

    fun showBottomNavigation() {
        binding?.clBottomNavigationView?.visibility = View.VISIBLE
    }

    fun toFilterDateBottomSheetFragment() {
        navController?.navigate(R.id.toFilterDateBottomSheetFragment)
    }

    fun toInfoDashboardBottomSheetFragment() {
        navController?.navigate(R.id.toInfoDashboardBottomSheetFragment)
    }

    fun toProductActivity() {
        startActivity(Intent(this, ProductsActivity::class.java))
    }

    override fun onBackPressed() {
        // Destinations may hide the bar, so it is shown again before leaving them.
        showBottomNavigation()
        super.onBackPressed()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the array's size is checked here. The platform returns an empty array when a
        // request is interrupted, and that case logs nothing.
        if (grantResults.isNotEmpty()) {
            Log.d("MainActivity", "Permission Granted")
        }
    }


}
