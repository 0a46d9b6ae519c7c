/*
 * Drives VisitActivity under Robolectric through the check-in screen and what it opens: customer
 * details, the location map, the no-sale reason sheet, the other-tasks sheet, history, and the
 * check-out checks with their upload and WhatsApp summary. Before each test, checkIn resets and
 * edits the TestBackend state, logs in and writes the session. It then stores references and the
 * call plan through LoadingViewModel, records the visit as checked in through
 * DetailVisitViewModel, and navigates to CheckInFragment. Screen wraps the controller and token
 * and re-reads the fragments on every access. Background work is awaited by idling the main looper
 * in a loop, and the @After hook waits for tagged uploads to finish.
 */
package com.torritia.mbi.ui.visit.checkin

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.onScreen
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.entitiy.SurveyResponseEntity
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentAddOrderBinding
import com.torritia.mbi.databinding.FragmentBottomSheetOtherBinding
import com.torritia.mbi.databinding.FragmentVisitHistoryBinding
import com.torritia.mbi.databinding.ItemSalesOrderHistoryBinding
import com.torritia.mbi.databinding.ItemVisitHistoryBinding
import com.torritia.mbi.databinding.FragmentCheckInBinding
import com.torritia.mbi.databinding.FragmentCustomerListBinding
import com.torritia.mbi.databinding.FragmentOrderListBinding
import com.torritia.mbi.databinding.FragmentSalesFailedReasonBinding
import com.torritia.mbi.databinding.FragmentVisitLocationDetailBinding
import com.torritia.mbi.databinding.ItemDetailCustomerBinding
import com.torritia.mbi.databinding.ItemFilterSortBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.SalesOrderDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.toString
import com.torritia.mbi.service.LocationService
import com.torritia.mbi.stub.BackendStub
import com.torritia.mbi.ui.loading.LoadingViewModel
import com.torritia.mbi.ui.survey.SurveyActivity
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.addOrder.AddOrderViewModel
import com.torritia.mbi.ui.visit.checkin.customer.CustomerListFragment
import com.torritia.mbi.ui.visit.checkin.customer.CustomerListViewModel
import com.torritia.mbi.ui.visit.checkin.order.OrderListFragment
import com.torritia.mbi.ui.visit.checkin.other.OthersFragment
import com.torritia.mbi.ui.visit.checkin.visitHistory.SalesOrderHistoryDetailFragment
import com.torritia.mbi.ui.visit.checkin.visitHistory.VisitHistoryFragment
import com.torritia.mbi.ui.visit.checkin.visitLocationDetail.VisitLocationDetailFragment
import com.torritia.mbi.ui.visit.detailcallplan.DetailVisitViewModel
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.overlay.Marker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The check-in screen of a visit checked in from the day's call plan (VisitActivity started as the
 * dashboard's start-visit button starts it), with the session and the call plan saved from the
 * backend stand-in as the loading step saves them, and the parts the screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInScreensTest {
    /**
     * The application object: its workerFactory configures WorkManager, and the LocationService
     * binding is registered on it.
     */
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * Today's date in the device zone as yyyy-MM-dd. The visit, its orders, the call plan request
     * and the history edits all use it, so the visit falls in today's call plan.
     */
    private val today = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")

    /** WorkManager as the app configures it (its HiltWorkerFactory), run by work-testing. */
    @Before
    fun initWorkManager() {
        // The synchronous executors run WorkManager's scheduling on the calling thread. The @After
        // hook still waits on WORKER_TAG because the work itself can finish later.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder()
            .setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor())
            .setTaskExecutor(SynchronousExecutor()).build())
    }

    /** A check-out's upload runs on its own coroutine: it ends before the next test puts the stand-in's seed back. */
    @After
    fun uploadsDone() = waitUntil(what = { WorkManager.getInstance(app).getWorkInfosByTag("WORKER_TAG").get().toString() }) { WorkManager.getInstance(app).getWorkInfosByTag("WORKER_TAG").get().all { it.state.isFinished } }

    /**
     * Runs only the main-looper tasks already due, without advancing the clock; waitUntil is what
     * advances it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls condition for up to the given seconds of real time. On timeout the assert fails with
     * the text of what(), which callers use to report the state they were waiting on, such as the
     * last dialog's text.
     */
    private fun waitUntil(seconds: Int = 20, what: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < end) {
            // the looper's clock moves with real time, so delayed main-thread work (the loading step's) runs too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(what(), condition())
    }

    /**
     * Runs [block] on a background coroutine, as LoadingActivity collects its steps (they switch to the main
     * thread themselves for their LiveData), letting the main looper run until it is done.
     */
    private fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
        // Holds the block's outcome, a value or a thrown exception, so a failure inside the
        // coroutine surfaces on the test thread through getOrThrow.
        var result: Result<T>? = null
        // The block runs on Dispatchers.IO while this thread keeps idling the main looper, so the
        // block's switches to the main thread can run. A plain runBlocking here would leave those
        // switches queued on the paused looper.
        val job = MainScope().launch(Dispatchers.IO) { result = runCatching { block() } }
        // 30 s leaves room for the several network and database steps a block may chain. result is
        // set before the job completes, so the !! below holds once the wait has passed.
        waitUntil(30) { job.isCompleted }
        return result!!.getOrThrow()
    }

    /** Lays the activity out on a 480 x 2000 px screen, so pagers and lists make their pages and rows. */
    private fun layout(activity: Activity) {
        // The decor view is measured and laid out exactly, so ViewPager pages and list rows exist
        // before a test reads them.
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 2000)
        idle()
    }

    /**
     * Lays the list out at 480 x 2000 px and returns its attached children. These are the rows
     * that fit, not every adapter item, so a longer list would return fewer rows than its item
     * count.
     */
    private fun rows(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 2000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Its properties are getters that re-read the controller and fragment manager each time, so
     * they follow navigation. checkIn throws if no CheckInFragment is present.
     */
    private class Screen(val controller: ActivityController<VisitActivity>, val token: String) {
        val activity: VisitActivity get() = controller.get()
        /**
         * The NavHostFragment in R.id.container, whose child fragment manager holds the screens
         * and sheets.
         */
        val host get() = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        /** The last opened screen or sheet of type [T] (sheets are no primary navigation fragment). */
        inline fun <reified T> find(): T? = host.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
        val checkIn get() = find<CheckInFragment>()!!
        /**
         * Binds the check-in fragment's current view; reading it before the fragment has a view
         * throws.
         */
        val binding get() = FragmentCheckInBinding.bind(checkIn.requireView())
    }

    /**
     * Visit [visitId] of the stand-in moved to today and not yet visited; logged in as sales1; VisitActivity
     * started; the call plan, its references ([extra] adds more) and the survey saved through the loading
     * step's view model; the visit checked in [minutesAgo] minutes ago as the detail screen's check-in writes
     * it, then opened from the call plan as its row opens a checked-in visit.
     */
    private fun checkIn(
        visitId: Long = 1, minutesAgo: Long = 0, stubData: (JsonObject) -> Unit = {},
        extra: suspend LoadingViewModel.(String) -> Unit = {},
    ): Screen {
        // useFrom points the app at TestBackend and returns its stub, whose state is edited below
        // before login.
        val stub = TestBackend.useFrom(app)
        val token = runBlocking(Dispatchers.IO) {
            val state = stub.state()
            // the collections the tests change (and check-outs upload into) as the stand-in's seed has them
            val seed = BackendStub.seed()
            // The listed collections are replaced by deep copies of the seed. This removes edits
            // and uploads left by an earlier test, and edits made here leave the seed itself
            // unchanged; other collections keep what they already hold.
            for (name in listOf("visits", "salesOrders", "customers", "warehouses", "surveys", "checkIns", "nooValidations", "nooAttachments")) state.add(name, seed[name].deepCopy())
            // The chosen visit is put on today, marked UNVISITED and given no start or end time;
            // with visitId 1, only the entry whose id is 1 changes.
            state.getAsJsonArray("visits").map { it.asJsonObject }.filter { it["id"].asLong == visitId }.forEach {
                it.addProperty("visitDate", today); it.addProperty("status", "UNVISITED")
                it.add("startVisitTime", JsonNull.INSTANCE); it.add("endVisitTime", JsonNull.INSTANCE)
            }
            // Orders tied to the same visit are moved to today as well.
            state.getAsJsonArray("salesOrders").map { it.asJsonObject }.filter { it["visitId"].asLong == visitId }
                .forEach { it.addProperty("visitDate", today) }
            // The first survey's end is set one month ahead so it still applies today. Tests that
            // want no survey override endDate in stubData.
            state.getAsJsonArray("surveys")[0].asJsonObject
                .addProperty("endDate", DateUtils.getCurrentDateTime().plusMonths(1).toString("yyyy-MM-dd"))
            // stubData runs after the defaults above, so a test's edits win over them.
            stubData(state)
            val retrofit = NetworkModule.provideRetrofit(TestBackend.client(app))
            val token = "Bearer " + NetworkModule.provideLoginApi(retrofit).login(BodyLogin("sales1", "sales123", false)).idToken
            // the session as LoadingActivity writes it
            DataStoreUtils.write(app, DataStoreUtils.TOKEN, token)
            // The activity reads these session values after it is created, and the wait below
            // checks both the id and the token.
            DataStoreUtils.write(app, DataStoreUtils.EMPLOYEE_ID, "1001")
            DataStoreUtils.write(app, DataStoreUtils.EMPLOYEE_NAME, "Budi Santoso")
            token
        }
        // Only create runs now; start and resume follow once the references and the check-in are
        // stored.
        val controller = Robolectric.buildActivity(VisitActivity::class.java, Intent(app, VisitActivity::class.java)).create()
        val activity = controller.get()
        // Waits until the activity has loaded employee id 1001 and the same token from the
        // session.
        waitUntil { activity.employeeId == 1001L && activity.token == token }
        // The view model is scoped to the activity, so saveOrder later gets the same instance.
        val loading = ViewModelProvider(activity)[LoadingViewModel::class.java]
        // Each reference call is awaited only until its first non-Loading result, so an error
        // result does not stop the setup. Only the visit list must succeed and contain visitId.
        val visits: List<Visit> = onMain {
            loading.getProductList(token, true, 1L).first { it !is Resource.Loading } // order lines join the catalogue
            loading.getPaymentTerm(token, true).first { it !is Resource.Loading }
            loading.getVisitFrequency(token, true).first { it !is Resource.Loading }
            loading.getChannel(token, true).first { it !is Resource.Loading }
            loading.getCustomerCategory(token, true).first { it !is Resource.Loading }
            loading.getSalesFailedReason(token, true).first { it !is Resource.Loading }
            loading.getSurveyFromRemote(token, today, true).first { it !is Resource.Loading }
            // extra runs with the view model as receiver, so a test can fetch more references,
            // such as NOO restrictions, in the same coroutine.
            loading.extra(token)
            loading.getVisitList(token, 1001L, today, true)
                .first { it is Resource.Success && it.data.orEmpty().any { v -> v.visitId == visitId } }.data!!
        }
        // Marks the visit as checked in. With minutesAgo 65 the start lies 65 minutes before now,
        // which the timer shows as 01 : 05, and okCheckInRadius true keeps the warning icon
        // hidden.
        val visit = visits.first { it.visitId == visitId }.apply {
            status = "CURRENT_VISITED"
            startVisitTime = DateUtils.getCurrentDateTime().minusMinutes(minutesAgo).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            endVisitTime = null
            okCheckInRadius = true
        }
        val detailVisit = ViewModelProvider(activity)[DetailVisitViewModel::class.java]
        // join waits for the history write to finish before the screen is opened.
        onMain { detailVisit.insertHistory(visit, null, 0).join() }
        // the location service that VisitActivity binds on resume
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        // Registered before resume; Robolectric answers the activity's bind to LocationService
        // with this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationService::class.java), service.onBind(Intent(app, LocationService::class.java)))
        controller.start().postCreate(null).resume().visible()
        idle()
        // The visit and customer ids are set on the activity's view model before navigating to the
        // check-in screen.
        activity.viewModel.apply {
            this.visitId = visit.visitId
            customerId = visit.customer.customerId
        }
        activity.toCheckInFragment()
        idle()
        val screen = Screen(controller, token)
        // The wait ends once navigation and the fragment's view have settled; the layout then
        // builds the pager's tab pages.
        waitUntil { screen.find<CheckInFragment>()?.view?.visibility == View.VISIBLE }
        layout(activity)
        return screen
    }

    /** The check-out warning of the dialog shown last (the app's dialogs are appcompat ones). */
    private fun latestDialogText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.tvWarning)?.text?.toString()

    /** Saves an order of [qty] PCS of Teh Botol for the visit, as the add-order screen saves it. */
    private fun saveOrder(screen: Screen, visitId: Long, qty: Int) {
        val loading = ViewModelProvider(screen.activity)[LoadingViewModel::class.java]
        val products = onMain {
            loading.getProductList(screen.token, true, 1L)
                .first { it is Resource.Success && !it.data.isNullOrEmpty() }.data!!
        }
        // The catalogue entry PRD-001 is copied with baseQty set to the quantity ordered.
        val product = products.first { it.productCode == "PRD-001" }.copy(baseQty = qty)
        // The order number is built from employee 1001 and today's yyMMdd, with the suffix 1.
        val so = "SO-1001-${DateUtils.getCurrentDateTime().toString("yyMMdd")}-1"
        // Both totals are qty x 4000, so 2 PCS gives 8000 and 3 PCS gives 12000.
        ViewModelProvider(screen.activity)[AddOrderViewModel::class.java].insertSalesOrder(
            SalesOrderDomain(so, DateUtils.getCurrentDateTimeAsString(), visitId, false, "not_uploaded", qty * 4000L, "", null, "", "", false, qty * 4000L, null),
            listOf(ItemOrderDomain(null, so, product))
        )
        // the view model stores the order, then its line, in the background
        val orders = DatabaseModule().let { it.provideSalesOrderDao(it.provideDatabase(app)) }
        // Polls the DAO off the main thread until the order has at least one item line, since the
        // header is stored before its line.
        waitUntil { runBlocking(Dispatchers.IO) { orders.getSalesOrderWithItems(so).first()?.itemOrders.orEmpty().isNotEmpty() } }
    }

    @Test
    fun theCheckInScreenShowsTheVisitItsTimerAndTabs() {
        val screen = checkIn(minutesAgo = 65)
        val b = screen.binding
        val start = screen.activity.viewModel.visit!!.startVisitTime!!
        assertEquals("Toko Makmur", b.tvCustomerName.text.toString())
        // The expected time is the stored start parsed as an instant and shown in the device zone
        // as HH:mm.
        assertEquals("Check-in pukul " + DateTimeFormatter.ofPattern("HH:mm").format(Instant.parse(start).atZone(ZoneId.systemDefault())),
            b.tvCheckInTime.text.toString())
        assertEquals(View.GONE, b.ivWarning.visibility) // checked in within the radius
        assertEquals(listOf("Info Pelanggan", "Order"), (0 until b.tabs.tabCount).map { b.tabs.getTabAt(it)!!.text.toString() })
        // the timer's first tick comes about a minute after the screen opens: 1 h 5 or 6 min since check-in
        waitUntil(80) { Regex("01 : 0[56] : \\d\\d").matches(b.tvTime.text) }
        // Switching to tab 1 without animation and laying out again creates the Order page.
        b.viewPager.setCurrentItem(1, false)
        layout(screen.activity)
        assertTrue(screen.checkIn.childFragmentManager.fragments.any { it is OrderListFragment })
    }

    @Test
    fun theCustomerInfoTabListsTheCustomersDetails() {
        val screen = checkIn()
        val tab = screen.checkIn.childFragmentManager.fragments.filterIsInstance<CustomerListFragment>().first()
        val rv = FragmentCustomerListBinding.bind(tab.requireView()).rvCustomerDetail
        // Ten rows are awaited. All of them fit in the 2000 px layout that rows uses, so the
        // comparison sees every one.
        waitUntil { (rv.adapter?.itemCount ?: 0) == 10 }
        assertEquals(listOf(
            "Kode" to "CUST-001", "Nama Pelanggan" to "Toko Makmur", "Alamat" to "Jl. Braga 12, Bandung",
            "PIC" to "Pak Makmur", "Kontak" to "0221234001", "Email" to "makmur@example.com",
            "Channel" to "General Trade", "Kategori" to "Toko Kelontong", "Termin pembayaran" to "Cash",
            "Frekuensi Kunjungan" to "Mingguan"),
            rows(rv).map { ItemDetailCustomerBinding.bind(it).let { r -> r.tvItemTitle.text.toString() to r.tvItemValue.text.toString() } })
    }

    @Test
    fun theLocationRowShowsTheCustomerOnTheMapAndTheDistance() {
        val screen = checkIn()
        screen.binding.rlLocationDetail.performClick()
        idle()
        val detail = screen.find<VisitLocationDetailFragment>()!!
        val b = FragmentVisitLocationDetailBinding.bind(detail.requireView())
        waitUntil { b.tvDestinationLocation.text.toString() == "Toko Makmur" }
        // Before any device fix the map holds exactly one marker, the customer's.
        val marker = b.map.overlays.filterIsInstance<Marker>().single()
        assertEquals(-6.9175, marker.position.latitude, 1e-6)
        assertEquals(107.6091, marker.position.longitude, 1e-6)
        // a fix 0.01 degrees of latitude (1.1 km) north of the shop
        LocationService.location.value = Location("gps").apply { latitude = -6.9075; longitude = 107.6091 }
        waitUntil { b.tvDistance.text.isNotEmpty() }
        assertTrue(b.tvDistance.text.toString(), Regex("1\\.11 km").matches(b.tvDistance.text))
        assertEquals(2, b.map.overlays.filterIsInstance<Marker>().size)
    }

    @Test
    fun aNoSaleReasonIsChosenFromTheOrderTabAndSaved() {
        val screen = checkIn()
        screen.binding.viewPager.setCurrentItem(1, false)
        layout(screen.activity)
        val orders = screen.checkIn.childFragmentManager.fragments.filterIsInstance<OrderListFragment>().first()
        val ob = FragmentOrderListBinding.bind(orders.requireView())
        // The empty-order layout is what opens the no-sale reason sheet.
        assertEquals(View.VISIBLE, ob.layoutItemOrderNull.clItemOrderNull.visibility) // no order yet
        ob.layoutItemOrderNull.clItemOrderNull.performClick()
        idle()
        val sheet = screen.find<com.torritia.mbi.ui.visit.checkin.bottomsheet.SalesFailedReasonFragment>()!!
        val sb = FragmentSalesFailedReasonBinding.bind(sheet.requireView())
        assertEquals("Alasan tidak menjual", sb.tvTitle.text.toString())
        waitUntil { (sb.rvItem.adapter?.itemCount ?: 0) > 0 }
        // The reason row is picked by its text; clicking it selects it before save is pressed.
        rows(sb.rvItem).map { ItemFilterSortBinding.bind(it) }.first { it.tvItem.text.toString() == "Stok masih ada" }.root.performClick()
        sb.btnSave.performClick()
        // The sheet counts as closed once it is being removed or its dialog is no longer showing.
        waitUntil { sheet.isRemoving || sheet.dialog?.isShowing != true }
        // stored with the visit
        var stored: Visit? = null
        val check = ViewModelProvider(screen.activity)[CustomerListViewModel::class.java]
        // The reason is read back from storage through CustomerListViewModel, separately from the
        // activity's copy checked below.
        check.visitItem.observeForever { if (it is Resource.Success) stored = it.data }
        check.getVisitById(1)
        waitUntil { stored != null }
        assertEquals("Stok masih ada", stored!!.salesFailedReason?.description)
        // Id 2 belongs to the reason chosen above.
        assertEquals(2L, screen.activity.viewModel.visit?.salesFailedReason?.id)
    }

    @Test
    fun theOtherTasksSheetShowsItsBadgesAndOpensTheSurvey() {
        val screen = checkIn()
        screen.binding.rlOther.performClick()
        idle()
        val sheet = screen.find<OthersFragment>()!!
        val b = FragmentBottomSheetOtherBinding.bind(sheet.requireView())
        // survey 1 applies to the shop: two required questions, none answered
        waitUntil { b.ivSurveyBadge.visibility == View.VISIBLE }
        // each entry shows its name
        assertTrue(listOf(b.llTakeImage to "Ambil foto", b.llFillSurvey to "Isi survey", b.llStockOutlet to "Stok outlet", b.llDocument to "Dokumen")
            .all { (entry, name) -> ArrayList<View>().also { entry.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }.any { onScreen(it, screen = false) } })
        // The survey badge shows the not-complete drawable, compared by its constant state.
        assertEquals(app.getDrawable(R.drawable.ic_other_not_complete)!!.constantState, b.ivSurveyBadge.drawable.constantState)
        assertEquals(View.GONE, b.ivTakeImageBadge.visibility) // no merchandising photo taken yet
        assertEquals(View.GONE, b.ivStockBadge.visibility) // no outlet stock counted
        b.llFillSurvey.performClick()
        idle()
        // The survey entry starts SurveyActivity with the visit id, the token and the customer as
        // text that contains its code.
        val started = shadowOf(screen.activity).nextStartedActivity
        assertEquals(SurveyActivity::class.java.name, started.component?.className)
        assertEquals(1L, started.getLongExtra("VISIT_ID", 0))
        assertEquals(screen.token, started.getStringExtra("token"))
        assertTrue(started.getStringExtra("customer_domain")!!.contains("CUST-001"))
    }

    @Test
    fun checkOutRefusesInTurnUntilOrderSurveyAndCustomerDataAreDone() {
        // extra loads the NOO restrictions and attachment fields, so the customer-data check has
        // rules to apply.
        val screen = checkIn(stubData = { state ->
            state.getAsJsonArray("customers")[0].asJsonObject.add("phone", JsonNull.INSTANCE)
            // the shop's phone is the one required field it lacks (no photo is required here)
            state.getAsJsonArray("nooValidations")[2].asJsonObject.addProperty("required", false)
            state.getAsJsonArray("nooAttachments")[0].asJsonObject.addProperty("required", false)
        }, extra = { token ->
            getNooRestriction(token, true).first { it !is Resource.Loading }
            getAttachmentField(token, true).first { it !is Resource.Loading }
        })
        // The survey count is read again when the screen returns, so the activity is paused and
        // resumed after answers are stored.
        val reEnter = { screen.controller.pause().stop(); screen.controller.start().resume(); idle(); layout(screen.activity) }

        screen.binding.btnCheckOut.performClick()
        // The checks run in turn: with no order and no reason, the first refusal asks for a
        // no-sale reason.
        waitUntil(what = { "dialog: " + latestDialogText() }) { latestDialogText() == "Anda harus mengisi alasan tidak menjual sebelum melakukan check-out." }
        ShadowDialog.getLatestDialog().dismiss()
        saveOrder(screen, 1, 3)
        // the saved order brings no refusal of its own: one press, one check-out
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        assertNull(latestDialogText())
        screen.binding.btnCheckOut.performClick()
        waitUntil(what = { "dialog: " + latestDialogText() }) { latestDialogText() == "Anda harus mengisi survey sebelum melakukan check-out." }
        ShadowDialog.getLatestDialog().dismiss()
        // the two required questions answered, as the survey screen stores them, and back to the visit
        runBlocking(Dispatchers.IO) {
            val db = DatabaseModule().let { it.provideSurveyDao(it.provideDatabase(app)) }
            // Stores answers for questions 11 and 14, the two required ones, as rows the survey
            // count reads.
            db.insertResponses(listOf(11L, 14L).map { SurveyResponseEntity(0, it, "q$it", emptyList(), "ya", 1, 0) })
        }
        reEnter()
        // Waits until the reloaded count shows both required answers, so the survey check can
        // pass.
        waitUntil(what = { "survey: " + screen.checkIn.viewModel.surveyCount }) { screen.checkIn.viewModel.surveyCount?.requiredQuestionAnswered == 2 }
        screen.binding.btnCheckOut.performClick()
        // With the order and survey checks passed, the customer-data check refuses next.
        waitUntil(what = { "dialog: " + latestDialogText() }) { latestDialogText() == "Anda harus melengkapi data toko sebelum melakukan check-out." }
        ShadowDialog.getLatestDialog().dismiss()
    }

    @Test
    fun aNoSaleReasonLetsAVisitWithoutOrdersCheckOutWithoutASummary() {
        // the visit already carries a no-sale reason; no survey applies today (the stand-in's ran out) and no
        // customer field is required: both later checks pass
        val screen = checkIn(stubData = { state ->
            state.getAsJsonArray("visits")[0].asJsonObject.addProperty("salesFailedReasonId", 1)
            state.getAsJsonArray("surveys")[0].asJsonObject.addProperty("endDate", "2025-12-31")
        })
        assertNull(screen.checkIn.viewModel.surveyCount) // no survey count does not hold check-out
        screen.binding.btnCheckOut.performClick()
        // Check-out enqueues the upload under WORKER_TAG, which is the sign that it went through.
        waitUntil { WorkManager.getInstance(app).getWorkInfosByTag("WORKER_TAG").get().isNotEmpty() }
        assertNull(latestDialogText())
        // With no order nothing is launched, and a toast says so instead.
        assertNull(shadowOf(screen.activity).nextStartedActivity)
        assertEquals("Tidak ada order, sehingga tidak mengirim whatsapp", ShadowToast.getTextOfLatestToast())
    }

    /** Check-out queues the visit's upload and sends the order summary to the warehouse on WhatsApp. */
    @Test
    fun checkOutUploadsTheVisitAndSendsTheOrderSummaryOnWhatsApp() {
        // WhatsApp's conversation activity is registered with an https VIEW filter so that the
        // summary intent resolves.
        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsApp,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https"); addCategory(Intent.CATEGORY_DEFAULT) })
        // the warehouse's number is what the app reads from the warehouse's address; no survey applies today
        val screen = checkIn(stubData = { state ->
            state.getAsJsonArray("warehouses")[0].asJsonObject.addProperty("address", "0227654321")
            state.getAsJsonArray("surveys")[0].asJsonObject.addProperty("endDate", "2025-12-31")
        })
        // 2 PCS of PRD-001: a total of 8000, and the summary below lists 2 PCS.
        saveOrder(screen, 1, 2)
        // to the order screen and back to the visit by its own way out, as after saving an order
        screen.activity.toAddOrderFragment()
        idle()
        // Going back from the order screen shows a dialog, and its btnNegative returns to the
        // check-in screen.
        screen.activity.onBackPressedDispatcher.onBackPressed()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnNegative).performClick()
        waitUntil { screen.find<CheckInFragment>()?.view?.visibility == View.VISIBLE }
        screen.binding.btnCheckOut.performClick()
        // peek leaves the intent in place for nextStartedActivity to take.
        waitUntil { shadowOf(screen.activity).peekNextStartedActivity() != null }
        val sent = shadowOf(screen.activity).nextStartedActivity
        assertEquals("com.whatsapp", sent.`package`)
        val url = sent.data.toString()
        // The phone is the warehouse address 0227654321 with its leading 0 replaced by 62.
        assertTrue(url, url.startsWith("https://api.whatsapp.com/send?phone=62227654321&text="))
        val text = java.net.URLDecoder.decode(url.substringAfter("&text="), "UTF-8")
        assertTrue(text, text.contains("Nama salesman: Budi Santoso\nNama wholesaler: Gudang Bandung\nName outlet: Toko Makmur\n"))
        assertTrue(text, text.endsWith("Order:\nTeh Botol 350ml: 2 PCS\n\nTotal: 2"))
        // the visit and its order reach the backend
        waitUntil { TestBackend.stub.state().getAsJsonArray("salesOrders").any { it.asJsonObject["visitId"].asLong == 1L } }
        // The upload is complete once TestBackend holds an order for visit 1; the visit is then
        // stored as VISITED.
        assertEquals("VISITED", TestBackend.stub.state().getAsJsonArray("visits").map { it.asJsonObject }.first { it["id"].asLong == 1L }["status"].asString)
        assertEquals(R.id.visitFragment, screen.host.navController.currentDestination?.id) // back on the call plan
    }

    @Test
    fun anOrderWithoutAWarehousePhoneIsUploadedButTheSummaryIsNotSent() {
        val screen = checkIn(stubData = { state ->
            state.getAsJsonArray("warehouses")[0].asJsonObject.add("address", JsonNull.INSTANCE)
            state.getAsJsonArray("surveys")[0].asJsonObject.addProperty("endDate", "2025-12-31")
        })
        saveOrder(screen, 1, 2)
        screen.binding.btnCheckOut.performClick()
        waitUntil { WorkManager.getInstance(app).getWorkInfosByTag("WORKER_TAG").get().isNotEmpty() }
        // This message sits in the standard AlertDialog view android.R.id.message, not in the
        // check-out warning view.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Nomor telepon warehouse tidak tersedia",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // The upload was enqueued, yet no activity was started.
        assertNull(shadowOf(screen.activity).nextStartedActivity)
    }

    @Test
    fun aHistoryWithoutVisitsInItsRangeSaysSo() {
        val screen = checkIn()
        screen.binding.tvShowHistory.performClick()
        idle()
        val b = FragmentVisitHistoryBinding.bind(screen.find<VisitHistoryFragment>()!!.requireView())
        // The empty layout becomes visible once loading finishes with no rows.
        waitUntil { b.layoutEmptyData.root.visibility == View.VISIBLE }
        assertEquals("Belum ada data pada rentang waktu ini", b.layoutEmptyData.tvSearchNotFound.text.toString())
    }

    @Test
    fun theHistoryShowsTheCustomersVisitsAndOrdersFromTheBackendAndOpensAPastOrderReadOnly() {
        // the backend's check-in and order of CUST-001 (visit 4) fall in today's range
        val screen = checkIn(stubData = { state ->
            state.getAsJsonArray("checkIns")[0].asJsonObject.addProperty("visitDate", today)
            state.getAsJsonArray("salesOrders")[0].asJsonObject.addProperty("visitDate", today)
        })
        screen.binding.tvShowHistory.performClick()
        idle()
        val history = screen.find<VisitHistoryFragment>()!!
        val b = FragmentVisitHistoryBinding.bind(history.requireView())
        assertEquals("Toko Makmur", b.tvCustomerName.text.toString())
        // visits: the backend's check-in of 02:15-02:40 within the radius
        waitUntil { b.progressBar.visibility == View.GONE && rows(b.rvHistory).map { ItemVisitHistoryBinding.bind(it) }.any { it.tvDuration.text.toString() == "25 menit" } }
        // The backend's check-in row is picked by its duration text.
        val visitRow = rows(b.rvHistory).map { ItemVisitHistoryBinding.bind(it) }.first { it.tvDuration.text.toString() == "25 menit" }
        assertEquals("Lokasi check-in benar", visitRow.tvCheckInStatus.text.toString())
        assertEquals("oleh Budi Santoso", visitRow.tvCheckInEmployee.text.toString())
        // orders: the backend's order of that visit, after tax
        b.btnSalesOrderHistory.performClick()
        idle()
        // The same list now shows orders, and isSelected marks the active tab.
        assertTrue(b.btnSalesOrderHistory.isSelected)
        // Exactly one order falls in range, so the adapter count and the attached rows must agree.
        waitUntil { b.rvHistory.adapter?.itemCount == 1 && rows(b.rvHistory).size == 1 }
        val orderRow = ItemSalesOrderHistoryBinding.bind(rows(b.rvHistory)[0])
        // The total uses a dot as thousands separator: 293.040.
        assertEquals("293.040", orderRow.tvTotalSales.text.toString())
        assertTrue(orderRow.tvDate.text.toString(), orderRow.tvDate.text.endsWith(" oleh Budi Santoso"))
        // Opening the row shows the order in the add-order layout through
        // SalesOrderHistoryDetailFragment.
        orderRow.root.performClick()
        idle()
        val detail = screen.find<SalesOrderHistoryDetailFragment>()!!
        val d = FragmentAddOrderBinding.bind(detail.requireView())
        waitUntil { d.tvTotalValue.text.isNotEmpty() }
        assertEquals("SO-20250108-0001", d.tvOrderNumberValue.text.toString())
        assertEquals("Kirim pagi", d.edRemarkValue.text.toString())
        assertEquals("Info Order", d.tvTitle.text.toString())
        // Two info rows, matching the two products sold.
        assertEquals(2, d.llInfoOrder.childCount)
        assertEquals("2 Produk Terjual", d.tvTotalProduct.text.toString())
        assertEquals("293.040", d.tvTotalValue.text.toString()) // 264.000 + 29.040 tax
        // read only
        assertEquals(View.GONE, d.clSave.visibility)
        assertEquals(View.GONE, d.clAddOrderItems.visibility)
        assertEquals(View.GONE, d.ivDeleteOrder.visibility)
        // The remark field cannot take focus, so it cannot be edited.
        assertTrue(!d.edRemarkValue.isFocusable)
    }
}
