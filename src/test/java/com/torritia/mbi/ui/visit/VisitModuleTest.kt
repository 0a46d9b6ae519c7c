package com.torritia.mbi.ui.visit

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.closeScreens
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.CustomerCategoryRepository
import com.torritia.mbi.data.repository.ProductRepository
import com.torritia.mbi.data.source.local.datasource.LocalCustomerCategoryDataSource
import com.torritia.mbi.data.source.local.datasource.LocalMustStockDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductPromotionDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteCustomerCategoryDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteProductDataSource
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.databinding.FragmentChangeCustomerLocationBinding
import com.torritia.mbi.databinding.FragmentCustomersBinding
import com.torritia.mbi.databinding.FragmentDetailVisitBinding
import com.torritia.mbi.databinding.FragmentHistoryBinding
import com.torritia.mbi.databinding.ItemCustomerBinding
import com.torritia.mbi.databinding.ItemHistoryBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.service.LocationService
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend.locateAt
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend.waitFor
import com.torritia.mbi.ui.visit.callplan.visit.VisitFragment
import com.torritia.mbi.ui.visit.changePosition.ChangeCustomerLocationFragment
import com.torritia.mbi.ui.visit.customers.CustomersFragment
import com.torritia.mbi.ui.visit.detailcallplan.DetailVisitFragment
import com.torritia.mbi.ui.visit.history.HistoryFragment
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The visit module (VisitActivity) started as the home screen starts it: without a mode (today's
 * call plan), as the customers card (CUSTOMER_MENU) and as the recent-activity link (HISTORY_MENU),
 * over the plan that the loading step saved from the backend stand-in. Today: visit 1 (Toko Makmur,
 * not visited), 5 (Toko Sejahtera, visited with an order; its location is locked), 6 (Minimarket
 * Segar, visited without a sale; the customers test leaves it out); sales1's other visits lie on
 * 2025-01-08.
 */
@RunWith(RobolectricTestRunner::class)
class VisitModuleTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    private val opened = mutableListOf<ActivityController<VisitActivity>>()

    @After
    fun tearDown() = closeScreens(opened)

    /**
     * The product catalogue (order lines join it) and the customer categories as LoadingActivity loads them, then the plan
     * (CallPlanFromBackend, the loading step's visit and customer download and session).
     */
    private fun usualPlan(todays: List<Long> = listOf(1, 5, 6)) {
        runBlocking(Dispatchers.IO) {
            TestBackend.useFrom(app)
            val retrofit = NetworkModule.provideRetrofit(TestBackend.client(app))
            val token = "Bearer " + NetworkModule.provideLoginApi(retrofit).login(BodyLogin("sales1", "sales123", false)).idToken
            val module = DatabaseModule()
            val db = module.provideDatabase(app)
            ProductRepository(app, RemoteProductDataSource(NetworkModule.provideProductApi(retrofit)),
                LocalProductDataSource(module.provideProductDao(db)), LocalProductPromotionDataSource(module.provideProductPromotionDao(db)),
                LocalMustStockDataSource(module.provideMustStockDao(db)), AppExecutors()
            ).getProductList(token, true, null, 1L).first { it is Resource.Success }
            // and the customer categories, which the customers' stored queries join
            CustomerCategoryRepository(RemoteCustomerCategoryDataSource(NetworkModule.provideCustomerCategoryApi(retrofit)),
                LocalCustomerCategoryDataSource(module.provideCustomerCategoryDao(db)), AppExecutors())
                .getAllCustomerCategory(token, true).first { it is Resource.Success }
        }
        CallPlanFromBackend.load(app, todays = todays)
    }

    /** VisitActivity as HomeFragment starts it for [mode], once its session is read; the device at Toko Makmur. */
    private fun open(mode: String?): Pair<VisitActivity, NavHostFragment> {
        locateAt(-6.9175, 107.6091)
        // the location service that VisitActivity binds
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationService::class.java), service.onBind(Intent(app, LocationService::class.java)))
        val intent = Intent(app, VisitActivity::class.java)
        if (mode != null) intent.putExtra("VISIT_ACTIVITY_MENU_MODE", mode)
        val controller = Robolectric.buildActivity(VisitActivity::class.java, intent).create().also { opened += it }
        val activity = controller.get()
        waitFor { activity.employeeId == 1001L }
        controller.start().postCreate(null).resume().visible()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
    }

    private inline fun <reified T : Fragment> shown(host: NavHostFragment): T {
        waitFor { host.childFragmentManager.fragments.any { it is T && it.view != null } }
        return host.childFragmentManager.fragments.filterIsInstance<T>().last()
    }

    private fun laidOut(view: ViewGroup): List<View> {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 4000)
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    @Test
    fun theVisitModuleOpensOnTheScreenOfItsModeAndOnlyHistoryIsReadOnly() {
        usualPlan()
        val (plan, planHost) = open(null)
        shown<VisitFragment>(planHost)
        assertFalse(plan.viewModel.isReadMode)
        // a screen that holds back (as check-in does) keeps the call plan open
        plan.preventCloseResultByBackPressed = true
        plan.onBackPressed()
        assertFalse(plan.isFinishing)

        val (customers, customersHost) = open("CUSTOMER_MENU")
        shown<CustomersFragment>(customersHost)
        assertFalse(customers.viewModel.isReadMode)

        val (history, historyHost) = open("HISTORY_MENU")
        shown<HistoryFragment>(historyHost)
        assertTrue(history.viewModel.isReadMode)
        // in read mode back always leaves
        history.preventCloseResultByBackPressed = true
        history.onBackPressed()
        assertTrue(history.isFinishing)
    }

    @Test
    fun allCustomersAreListedNearestFirstSearchedAndACustomerWithoutAVisitOpensAsExtraCall() {
        // today only Toko Makmur (1) and Toko Sejahtera (5) are planned
        usualPlan(todays = listOf(1, 5))
        val (activity, host) = open("CUSTOMER_MENU")
        val b = FragmentCustomersBinding.bind(shown<CustomersFragment>(host).requireView())
        fun rows() = laidOut(b.rvCustomer).map { ItemCustomerBinding.bind(it) }
        fun names() = rows().map { it.tvCustomerName.text.toString() }
        waitFor { b.rvCustomer.adapter?.itemCount == 3 && rows().size == 3 }
        assertEquals("Pelanggan", b.tvTitle.text.toString())
        // sales1's active customers, nearest to the device (at Toko Makmur) first
        assertEquals(listOf("Toko Makmur", "Toko Sejahtera", "Minimarket Segar"), names())
        assertEquals(listOf("CUST-001", "CUST-002", "CUST-003"), rows().map { it.tvCustomerCode.text.toString() })
        assertEquals(listOf("0.00 m", "451.31 m", "2.74 km"), rows().map { it.tvCustomerDistanceValue.text.toString() })
        // the planned ones carry their visit type; Minimarket Segar has no visit today
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), rows().map { it.tvVisitType.visibility })
        assertEquals("Callplan", rows()[0].tvVisitType.text.toString())

        // searched by name or code
        b.edSearch.setText("cust-002")
        waitFor { names() == listOf("Toko Sejahtera") }
        b.edSearch.setText("segar")
        waitFor { names() == listOf("Minimarket Segar") }

        // a customer without a visit today opens its detail as a new extra call
        rows()[0].root.performClick()
        val detail = shown<DetailVisitFragment>(host)
        assertTrue(detail.requireArguments().getBoolean("IS_ADD_VISIT"))
        with(activity.viewModel.extraCallVisit!!) {
            assertEquals("CUST-003", customer.customerCode)
            assertEquals("EXTRA_CALL", visitType)
            assertEquals("UNVISITED", status)
            assertEquals(CallPlanFromBackend.today, visitDate)
        }
    }

    @Test
    fun aCustomersLocationIsMovedToTheDeviceAndSentUnlessItIsLocked() {
        // WorkManager as the app configures it (its HiltWorkerFactory), run by work-testing
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setWorkerFactory(app.workerFactory)
            .setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build())
        usualPlan()
        val (activity, host) = open(null)
        shown<VisitFragment>(host)
        // the device stands somewhere else than Toko Makmur's stored position
        locateAt(-6.95, 107.65)

        // Toko Sejahtera's location is locked: its detail offers no change
        activity.toDetailVisitFragment(bundleOf("customer" to 5L))
        val locked = FragmentDetailVisitBinding.bind(shown<DetailVisitFragment>(host).requireView())
        waitFor { locked.tvName.text.toString() == "Toko Sejahtera" }
        assertEquals(View.GONE, locked.tvChangeLocation.visibility)
        activity.onBackPressed()

        activity.toDetailVisitFragment(bundleOf("customer" to 1L))
        val detail = FragmentDetailVisitBinding.bind(shown<DetailVisitFragment>(host).requireView())
        waitFor { detail.tvName.text.toString() == "Toko Makmur" }
        assertEquals(View.VISIBLE, detail.tvChangeLocation.visibility)
        detail.tvChangeLocation.performClick()
        val change = shown<ChangeCustomerLocationFragment>(host)
        val b = FragmentChangeCustomerLocationBinding.bind(change.requireView())
        // to the device's position, then save: stored for the customer and sent to the backend
        waitFor { b.map.overlays.isNotEmpty() }
        b.ivBackgroundToLocation.performClick()
        b.btnSaveLocation.performClick()

        val customers = DatabaseModule().let { it.provideDatabase(app).customerDao() }
        fun stored() = TestBackend.stub.state().getAsJsonArray("customers").map { it.asJsonObject }.first { it["code"].asString == "CUST-001" }
        waitFor { stored()["latitude"].asDouble == -6.95 }
        assertEquals(107.65, stored()["longitude"].asDouble, 1e-9)
        fun local() = runBlocking { customers.getCustomerByCustomerCode("CUST-001").first() }
        waitFor { local().latitude == -6.95 }
        assertEquals(107.65, local().longitude!!, 1e-9)
        // the screen closes after saving
        waitFor { host.childFragmentManager.fragments.none { it is ChangeCustomerLocationFragment } }
    }

    /** Picks [day] (yyyy-MM-dd) in the history's date picker, typed as its text input takes it. */
    private fun pickDay(activity: VisitActivity, history: FragmentHistoryBinding, day: String) {
        history.ivCalendar.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is MaterialDatePicker<*> && it.view != null } }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single().requireView()
        picker.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
        waitFor { picker.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date) != null }
        // the picker's input format: the locale's short date with two-digit day and month and a four-digit year
        val pattern = (DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()) as SimpleDateFormat).toPattern()
            .replace(Regex("[^dMy/\\-.]"), "").replace(Regex("d{1,2}"), "dd").replace(Regex("M{1,2}"), "MM")
            .replace(Regex("y{1,4}"), "yyyy").replace(Regex("\\.$"), "").replace("My", "M/y")
        val text = SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(day)!!)
        val input = picker.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date).editText as EditText
        input.setText(text)
        waitFor { picker.findViewById<View>(com.google.android.material.R.id.confirm_button).isEnabled }
        picker.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
    }

    @Test
    fun pastVisitsAreShownByDayReadOnly() {
        usualPlan()
        val (activity, host) = open("HISTORY_MENU")
        val b = FragmentHistoryBinding.bind(shown<HistoryFragment>(host).requireView())
        fun rows() = laidOut(b.rvCustomer).map { ItemHistoryBinding.bind(it) }
        fun names() = rows().map { it.tvCustomerName.text.toString() }
        // today: the visited customers only, last visit first
        waitFor { names() == listOf("Minimarket Segar", "Toko Sejahtera") }
        assertEquals("Riwayat Hari Ini", b.tvTitle.text.toString())
        assertEquals(View.GONE, b.ivCalendarBadge.visibility)
        assertTrue(rows()[0].tvStatusAndTime.text.startsWith("Dikunjungi: Tidak Ada Penjualan"))
        assertTrue(rows()[1].tvStatusAndTime.text.startsWith("Dikunjungi: Ada Penjualan"))

        // another day: its visits fetched from the backend, those that did not happen listed (last) too
        pickDay(activity, b, "2025-01-08")
        waitFor { rows().size == 4 }
        assertEquals("Riwayat 08 Januari 2025", b.tvTitle.text.toString())
        assertEquals(View.VISIBLE, b.ivCalendarBadge.visibility)
        assertEquals(listOf("Toko Sejahtera", "Toko Makmur"), names().take(2)) // visits 7 and 4, each with an order
        assertTrue(rows().take(2).all { it.tvStatusAndTime.text.startsWith("Dikunjungi: Ada Penjualan") })
        assertEquals(setOf("Toko Sejahtera", "Minimarket Segar"), names().drop(2).toSet())
        assertEquals(listOf("Tidak dikunjungi", "Tidak dikunjungi"), rows().drop(2).map { it.tvStatusAndTime.text.toString() })

        // a visit that did not happen does not open; a past visit opens its detail for that day
        rows()[2].root.performClick()
        assertTrue(host.childFragmentManager.fragments.none { it is DetailVisitFragment })
        rows()[1].root.performClick()
        val detail = shown<DetailVisitFragment>(host)
        assertEquals(4L, detail.requireArguments().getLong("customer"))
        assertEquals("2025-01-08", detail.requireArguments().getString("VISIT_DATE"))
    }
}
