package com.torritia.mbi.ui.visit.detailcallplan

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonObject
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.databinding.FragmentDetailVisitBinding
import com.torritia.mbi.databinding.FragmentVisitBinding
import com.torritia.mbi.databinding.ItemVisitBinding
import com.torritia.mbi.service.LocationService
import com.torritia.mbi.ui.loading.LoadingViewModel
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend
import com.torritia.mbi.ui.visit.callplan.visit.VisitFragment
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A visit of today's call plan opened from VisitActivity (started as the home screen's "start visit"
 * button starts it): sales1's visits 1-3 (Toko Makmur, Toko Sejahtera, Minimarket Segar) on today,
 * saved with the session, the geofence (active, 100 m) and, for the customer form, the references
 * as the loading step saves them from the backend stand-in. The device's fix comes from
 * LocationManager (Robolectric's shadow), read by LocationService through the fused-location stand-in.
 */
class VisitDetailFromBackend(private val app: MyApplication) {
    var controller: ActivityController<VisitActivity>? = null
    val activity: VisitActivity get() = controller!!.get()
    val host get() = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
    private val locationManager get() = app.getSystemService(LocationManager::class.java)

    /** WorkManager as the app configures it; location permission and GPS on; LocationService bound as Android binds it. */
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder()
            .setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor())
            .setTaskExecutor(SynchronousExecutor()).build())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    /** A new GPS fix at (lat, lon). */
    fun standAt(lat: Double, lon: Double) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; time = System.currentTimeMillis()
        })
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** Runs [block] on the main thread's coroutines (the loading view model touches LiveData there) and waits for it. */
    private fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
        var result: Result<T>? = null
        val job = MainScope().launch { result = runCatching { block() } }
        waitUntil { job.isCompleted }
        return result!!.getOrThrow()
    }

    fun laidOut(view: ViewGroup): List<View> {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 4000)
        idle()
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    inline fun <reified T> find(): T? = host.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /**
     * Stands at (lat, lon), changes the stand-in's data with [stubData], saves the call plan and the
     * rest as the loading step does, opens the call plan and taps the row of [customer].
     */
    fun openVisit(
        customer: String, lat: Double, lon: Double, stubData: (JsonObject) -> Unit = {},
        loadingStep: suspend LoadingViewModel.(String) -> Unit = {},
    ): Pair<DetailVisitFragment, FragmentDetailVisitBinding> {
        standAt(lat, lon)
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationService::class.java), service.onBind(Intent(app, LocationService::class.java)))
        stubData(TestBackend.useFrom(app).state())
        val token = CallPlanFromBackend.load(app, todays = listOf(1, 2, 3))
        runBlocking { DataStoreUtils.remove(app, DataStoreUtils.CURRENT_VISIT_KEY) }
        val controller = Robolectric.buildActivity(VisitActivity::class.java, Intent(app, VisitActivity::class.java)).create()
        this.controller = controller
        waitUntil { activity.employeeId == 1001L && activity.token == token }
        val loading = ViewModelProvider(activity)[LoadingViewModel::class.java]
        // collected on IO, as LoadingActivity collects them
        onMain {
            withContext(Dispatchers.IO) {
                loading.getGeofence(token, true).first { it !is Resource.Loading }
                loading.loadingStep(token)
            }
        }
        controller.start().postCreate(null).resume().visible()
        waitUntil { find<VisitFragment>()?.view != null }
        val list = FragmentVisitBinding.bind(find<VisitFragment>()!!.requireView()).rvCustomer
        val row = { laidOut(list).firstOrNull { ItemVisitBinding.bind(it).tvCustomerName.text.toString() == customer } }
        waitUntil { row() != null }
        row()!!.performClick()
        waitUntil { find<DetailVisitFragment>()?.view != null }
        val detail = find<DetailVisitFragment>()!!
        val binding = FragmentDetailVisitBinding.bind(detail.requireView())
        // ready once the geofence and the device's fix (the distance shows it) have arrived
        waitUntil { binding.tvName.text.toString() == customer && detail.geofence != null && binding.tvDistance.text.isNotEmpty() }
        return detail to binding
    }
}
