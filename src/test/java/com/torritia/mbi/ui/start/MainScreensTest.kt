/*
 * Drives the main screen under Robolectric after a real login and loading chain against
 * BackendStub, then checks what each bottom navigation tab shows and which screens its controls
 * open. Every test starts from mainScreen, which lets a test edit the stub's state before login so
 * that the loading chain downloads the edited data. visitsWaitingForUpload can then write visits
 * and upload rows straight into the local database. Screens are reached through tab or
 * currentFragment, lists are laid out by rows, and warnings are read by dialogText. Results that
 * load in the background are awaited with waitUntil before they are asserted.
 */
package com.torritia.mbi.ui.start

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.R
import com.torritia.mbi.settleMainThread
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.entitiy.UploadEntity
import com.torritia.mbi.data.source.local.entitiy.VisitEntity
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.ActivityBaseUrlBinding
import com.torritia.mbi.databinding.ActivityMainBinding
import com.torritia.mbi.databinding.FragmentDashboardBinding
import com.torritia.mbi.databinding.FragmentDetailBroadcastBinding
import com.torritia.mbi.databinding.FragmentDetailPromoBinding
import com.torritia.mbi.databinding.FragmentHomeBinding
import com.torritia.mbi.databinding.FragmentProfileBinding
import com.torritia.mbi.databinding.FragmentTopListBinding
import com.torritia.mbi.databinding.FragmentUploadBinding
import com.torritia.mbi.databinding.ItemDashboardBinding
import com.torritia.mbi.databinding.ItemNewsDashboardBinding
import com.torritia.mbi.databinding.ItemUploadBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.extension.toString
import com.torritia.mbi.stub.BackendStub
import com.torritia.mbi.ui.baseUrl.BaseUrlActivity
import com.torritia.mbi.ui.dashboard.MainActivity
import com.torritia.mbi.ui.dashboard.MainViewModel
import com.torritia.mbi.ui.dashboard.dashboard.DashboardFragment
import com.torritia.mbi.ui.dashboard.detailNews.DetailBroadcastDashboardFragment
import com.torritia.mbi.ui.dashboard.detailNews.DetailPromoDashboardFragment
import com.torritia.mbi.ui.dashboard.home.HomeFragment
import com.torritia.mbi.ui.dashboard.profile.ProfileFragment
import com.torritia.mbi.ui.dashboard.upload.UploadFragment
import com.torritia.mbi.ui.document.DocumentActivity
import com.torritia.mbi.ui.loading.LoadingActivity
import com.torritia.mbi.ui.login.LoginActivity
import com.torritia.mbi.ui.news.NewsActivity
import com.torritia.mbi.ui.order.OrderActivity
import com.torritia.mbi.ui.products.ProductsActivity
import com.torritia.mbi.ui.start.StartScreens.app
import com.torritia.mbi.ui.start.StartScreens.currentFragment
import com.torritia.mbi.ui.start.StartScreens.freshStart
import com.torritia.mbi.ui.start.StartScreens.load
import com.torritia.mbi.ui.start.StartScreens.logIn
import com.torritia.mbi.ui.start.StartScreens.next
import com.torritia.mbi.ui.start.StartScreens.open
import com.torritia.mbi.ui.start.StartScreens.stored
import com.torritia.mbi.ui.start.StartScreens.today
import com.torritia.mbi.ui.start.StartScreens.waitUntil
import com.torritia.mbi.ui.visit.VisitActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The main screen after login and loading: home, its news and shortcuts, the sales dashboard, the
 * profile and the upload queue.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreensTest {

    /**
     * Runs StartScreens' work manager setup before every test, ahead of any screen being opened.
     */
    @Before
    fun setUp() = StartScreens.initWorkManager()

    /**
     * The session store is one per JVM, and it runs each change in its caller's context: a change that the screens
     * started on the main thread must run before the test's main looper is reset, or it holds the store for good.
     */
    @After
    fun settle() = settleMainThread()

    /** Visits 4 and 5 of sales1 (one order each: 264.000 and 171.200 before tax) moved to today on the stand-in. */
    private fun visitsOfToday(stub: BackendStub) {
        // Walks both arrays of the stub's state: a visit is matched by its own "id" and an order
        // by its "visitId", so visits 4 and 5 and their orders all get today's date. The JSON
        // objects are edited where they sit in the arrays, so the change reaches whatever the stub
        // serves next.
        for (name in listOf("visits", "salesOrders")) stub.state().getAsJsonArray(name).map { it.asJsonObject }
            .filter { (if (name == "visits") it["id"] else it["visitId"]).asLong in listOf(4L, 5L) }
            .forEach { it.addProperty("visitDate", today) }
    }

    /** The main screen after logging in as sales1 and loading. */
    private fun mainScreen(prepare: (BackendStub) -> Unit = {}): MainActivity {
        // With a stored address the splash goes to login rather than to the address screen.
        val stub = freshStart(withAddress = true)
        // The hook runs before login, so the loading chain downloads the edited data.
        prepare(stub)
        // load runs the loading chain and returns the intent that opens MainActivity; the activity
        // itself is only created by open below.
        val main = load(logIn(), MainActivity::class.java)
        // allowed as the user allows them when MainActivity asks
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return open(MainActivity::class.java, main)
    }

    /**
     * Selects the bottom navigation item by its menu id and returns the fragment that the
     * navigation shows afterwards, typed by the caller's type argument.
     */
    private fun <T> tab(main: MainActivity, id: Int): T {
        ActivityMainBinding.bind(StartScreens.content(main)).bottomNavigationView.selectedItemId = id
        return currentFragment(main)
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 4000 pixels so that the RecyclerView
     * creates its row views. Only rows that fit in that height are returned, in child order; the
     * lists read here hold at most four rows.
     */
    private fun rows(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** Visits done on this device and not uploaded yet, each queued for upload as the visit screens queue it. */
    private fun visitsWaitingForUpload(vararg visits: Pair<Long, String>, status: String = "VISITED") = runBlocking(Dispatchers.IO) {
        // Each visit is written as not synchronised. With the default status "VISITED", an upload
        // row with status "failed" is added as well. With any other status only the visit is
        // written, so it can hold up a refresh without adding anything to the upload queue.
        val module = DatabaseModule()
        val db = module.provideDatabase(app)
        for ((id, code) in visits) {
            module.provideVisitDao(db).insert(VisitEntity(id, 1001, id.toInt(), today, code, status,
                startVisitTime = "${today}T09:00:00+07:00", endVisitTime = "${today}T09:30:00+07:00",
                visitType = "SCHEDULED", isSynchronize = false, okCheckInRadius = true))
            if (status == "VISITED") module.provideUploadDao(db).insert(UploadEntity("up-$id", id, 1001, code, false, "", "failed", today))
        }
    }

    /**
     * Takes the first emission of employee 1001's upload queue and keeps only each row's status,
     * so that waitUntil can poll the database directly.
     */
    private fun uploadStatuses(): List<String?> = runBlocking(Dispatchers.IO) {
        DatabaseModule().let { it.provideUploadDao(it.provideDatabase(app)) }.getUploadItem(1001).first().map { it.statusUpload }
    }

    /**
     * Returns the warning text of the latest dialog only while that dialog is still showing, and
     * null otherwise. This is how assertNull proves that no warning came up, and why a dismissed
     * dialog reads as null.
     */
    private fun dialogText(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tvWarning)?.text?.toString()

    @Test
    fun homeSummarisesTodayAndItsShortcutsOpenEachModule() {
        // Visits 4 and 5 come from the server as today's visits, each with one order.
        val main = mainScreen { visitsOfToday(it) }
        // Added after the screen opened, so it reaches home only through the onStart call below.
        visitsWaitingForUpload(3L to "CUST-003")
        val home = currentFragment<HomeFragment>(main)
        val b = FragmentHomeBinding.bind(home.requireView())
        // Called again so that home reads today's figures anew, now with visit 3.
        home.onStart()
        // Worked count: visits 4 and 5 from the server plus visit 3 of this device give 3 visits
        // today, of which only the 2 from the server have an order.
        waitUntil { b.tvTodayVisit.text.toString() == "3" }
        assertEquals("2", b.tvTodayEffectiveVisit.text.toString()) // the visit of this device has no order
        assertEquals("474.272", b.tvTodaySale.text.toString()) // 293.040 + 181.232 after tax
        waitUntil { b.tvUsername.text.toString() == "Budi Santoso" }
        assertEquals("Salesman", b.tvUserStatus.text.toString())
        // The last sync line must begin with today's date in dd MMMM yyyy form, since loading has
        // just run; the text itself is the failure message.
        assertTrue(b.tvLastSync.text.toString(), b.tvLastSync.text.startsWith("Sinkronisasi terakhir: " + java.util.Calendar.getInstance().time.toString("dd MMMM yyyy")))
        // The visit-3 row waiting for upload is the single recent activity.
        waitUntil { b.rvRecentActivity.adapter?.itemCount == 1 } // done here today, not uploaded yet

        // nextStartedActivity takes each started intent off the shadow's queue, so every check
        // below sees only the intent started by its own click.
        fun opens(view: View, cls: Class<*>): Intent {
            view.performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(cls.name, intent.component?.className)
            return intent
        }
        opens(b.btnStartVisit, VisitActivity::class.java)
        // The customer card and the see-more link both open VisitActivity and differ only by the
        // mode extra.
        assertEquals("CUSTOMER_MENU", opens(b.cvCustomer, VisitActivity::class.java).getStringExtra("VISIT_ACTIVITY_MENU_MODE"))
        assertEquals("HISTORY_MENU", opens(b.tvRecentActivitySeeMore, VisitActivity::class.java).getStringExtra("VISIT_ACTIVITY_MENU_MODE"))
        opens(b.cvProduct, ProductsActivity::class.java)
        opens(b.cvOrder, OrderActivity::class.java)
        opens(b.cvDocument, DocumentActivity::class.java)
    }

    @Test
    fun newsOfTodayAreOnHomeAndOpenTheirDetails() {
        val main = mainScreen()
        val home = currentFragment<HomeFragment>(main)
        val b = FragmentHomeBinding.bind(home.requireView())
        // Waits until the list is visible and holds all four news items before laying out its
        // rows.
        waitUntil { b.rvNews.visibility == View.VISIBLE && (b.rvNews.adapter?.itemCount ?: 0) == 4 }
        val news = rows(b.rvNews).map { ItemNewsDashboardBinding.bind(it) }
        // promotions first, then broadcasts
        assertEquals(listOf("Promo", "Promo", "Broadcast", "Broadcast"), news.map { it.tvType.text.toString() })
        assertEquals(listOf("Diskon Bertingkat Makanan Ringan", "Diskon Teh Botol 5%", "Promo Januari", "Libur Nasional"),
            news.map { it.tvName.text.toString() })
        assertEquals(Intent(app, NewsActivity::class.java).component, b.tvNewsSeeMore.let { it.performClick(); shadowOf(main).nextStartedActivity.component })

        // Row 1 is the second promotion; opening its detail hides the bottom navigation.
        news[1].root.performClick()
        val promo = currentFragment<DetailPromoDashboardFragment>(main)
        assertEquals(View.GONE, ActivityMainBinding.bind(StartScreens.content(main)).clBottomNavigationView.visibility)
        waitUntil { FragmentDetailPromoBinding.bind(promo.requireView()).tvName.text.toString() == "Diskon Teh Botol 5%" }
        // Going back returns to home and brings the bottom navigation back.
        main.onBackPressed()
        assertEquals(View.VISIBLE, ActivityMainBinding.bind(StartScreens.content(main)).clBottomNavigationView.visibility)

        // Home and its binding are looked up again after going back rather than reused, and the
        // news list is awaited again before its rows are laid out.
        val home2 = currentFragment<HomeFragment>(main)
        val b2 = FragmentHomeBinding.bind(home2.requireView())
        waitUntil { (b2.rvNews.adapter?.itemCount ?: 0) == 4 }
        // Row 2 is the first broadcast, placed after the two promotions.
        rows(b2.rvNews)[2].performClick()
        val broadcast = FragmentDetailBroadcastBinding.bind(currentFragment<DetailBroadcastDashboardFragment>(main).requireView())
        waitUntil { broadcast.tvName.text.toString() == "Promo Januari" }
        assertEquals("Diskon Teh Botol 5% sampai akhir Maret.", broadcast.tvDescription.text.toString())
    }

    @Test
    fun dashboardShowsThePeriodsSalesAndTopListsForTheChosenDates() {
        // On the 1st of the month this equals today, and the month then adds nothing to today's
        // figures.
        val startOfMonth = DateUtils.getStartOfMonth()
        val main = mainScreen { stub ->
            visitsOfToday(stub)
            // the extra call (one order of 144.000) earlier this month, when today is not the 1st
            if (startOfMonth != today) stub.state().getAsJsonArray("visits").map { it.asJsonObject }
                .first { it["id"].asLong == 7L }.addProperty("visitDate", startOfMonth)
        }
        val dashboard = tab<DashboardFragment>(main, R.id.dashboardFragment)
        val b = FragmentDashboardBinding.bind(dashboard.requireView())
        // Today's total is the two orders before tax: 264.000 + 171.200 = 435.200.
        waitUntil { b.tvTotalSalesValue.text.toString() == "435.200" }
        assertEquals("Hari ini", b.tvFilterDate.text.toString())
        assertEquals("5", b.tvScheduledValue.text.toString()) // visits 4 and 5, and the plan's 1 to 3
        assertEquals("2", b.tvVisitedWithOrderValue.text.toString())
        // The top customer list is read from whichever child fragment of the dashboard is resumed.
        val customers = FragmentTopListBinding.bind(dashboard.childFragmentManager.fragments.first { it.isResumed }.requireView())
        waitUntil { (customers.rvTop.adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("Toko Makmur" to "264.000", "Toko Sejahtera" to "171.200"),
            rows(customers.rvTop).map { ItemDashboardBinding.bind(it).let { r -> r.tvName.text.toString() to r.tvValue.text.toString() } })

        // this month instead of today
        b.tvFilterDate.performClick()
        // Idles the main looper so that the date filter sheet is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is the last DialogFragment under the navigation host's child manager, and the
        // third child of its llFilterDate is the month choice.
        val sheet = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as androidx.navigation.fragment.NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().last()
        val month = sheet.requireView().findViewById<android.widget.LinearLayout>(R.id.llFilterDate).getChildAt(2) as TextView
        assertEquals("Bulan ini", month.text.toString())
        month.performClick()
        // Only when today is not the 1st was visit 7 moved into the month, so only then do the
        // figures change: 435.200 + 144.000 = 579.200, with visit 7 counted as one extra call.
        if (startOfMonth != today) {
            waitUntil { b.tvTotalSalesValue.text.toString() == "579.200" }
            assertEquals("1", b.tvExtraCallValue.text.toString())
        }
        // The label changes in both cases.
        assertEquals("Bulan ini", b.tvFilterDate.text.toString())
    }

    @Test
    fun profileShowsTheUserAndChangingTheAddressStartsAgainFromLogin() {
        val main = mainScreen()
        // the tab opens before the user's data is at hand; the data arrives afterwards, as a refresh stores it
        runBlocking(Dispatchers.IO) { DatabaseModule().let { it.provideUserDao(it.provideDatabase(app)) }.deleteUser() }
        // The stored user was deleted just above, so the tab opens with no user at hand.
        val profile = tab<ProfileFragment>(main, R.id.profileFragment)
        val b = FragmentProfileBinding.bind(profile.requireView())
        // Collects getUser's flow with the stored token until it emits something other than
        // Loading, so the user is stored again while the tab is already open.
        runBlocking { ViewModelProvider(main)[MainViewModel::class.java].getUser(stored(DataStoreUtils.TOKEN)!!, true).first { it !is Resource.Loading } }
        waitUntil { b.tvName.text.toString() == "Budi Santoso" }
        assertEquals("Salesman", b.tvPosition.text.toString())
        waitUntil { b.ivUser.drawable is BitmapDrawable } // the employee's photo, not the placeholder

        // With an empty upload queue, no warning shows and the address screen opens in reset mode.
        b.clChangeUrl.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialogText()) // nothing waits for upload
        val intent = next(main, BaseUrlActivity::class.java)
        assertTrue(intent.getBooleanExtra("IS_RESET_BASE_URL", false))
        val baseUrl = open(BaseUrlActivity::class.java, intent)
        val u = ActivityBaseUrlBinding.bind(StartScreens.content(baseUrl))
        // The field starts with the address stored at the start.
        waitUntil { u.etBaseUrl.text.toString() == "http://127.0.0.1" }
        // The new address differs from the old one only by a trailing slash, and it is stored
        // exactly as typed.
        u.etBaseUrl.setText("http://127.0.0.1/")
        u.btnSave.performClick()
        val login = next(baseUrl, LoginActivity::class.java)
        // Login opens with FLAG_ACTIVITY_CLEAR_TASK, so the old task with the main screen is
        // cleared; the new address is stored and the employee id is gone.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("http://127.0.0.1/", stored(DataStoreUtils.NEW_BASE_URL))
        assertNull(stored(DataStoreUtils.EMPLOYEE_ID))
    }

    @Test
    fun pendingUploadsBlockLogoutAndRefreshUntilTheUploadScreenUploadsThem() {
        val main = mainScreen()
        // two visits whose upload failed while the main screen is open (the periodic worker retries them later)
        visitsWaitingForUpload(2L to "CUST-002", 3L to "CUST-003")

        // logging out is refused while uploads wait (the profile reads the queue when it opens)
        val profile = tab<ProfileFragment>(main, R.id.profileFragment)
        // the queue is read in the background; until then the screen lets the user log out
        val canLogout = ProfileFragment::class.java.getDeclaredField("canLogout").apply { isAccessible = true }
        // The private flag is read by reflection, and the logout click below comes only once the
        // flag is false.
        waitUntil { canLogout.getBoolean(profile) == false }
        FragmentProfileBinding.bind(profile.requireView()).btnLogout.performClick()
        assertEquals("Harap selesaikan proses unggah terlebih dahulu.", dialogText())
        // Dismissed so that a later dialogText can only see a new dialog.
        ShadowDialog.getLatestDialog().dismiss()
        // The refused logout started no activity.
        assertNull(shadowOf(main).peekNextStartedActivity())

        // and so is home's refresh (home reads the queue when it opens again)
        val home = tab<HomeFragment>(main, R.id.homeFragment)
        // canForceRefresh turns false once home has read the two waiting uploads.
        waitUntil { !home.canForceRefresh }
        FragmentHomeBinding.bind(home.requireView()).cvRefresh.performClick()
        assertEquals("Harap selesaikan proses unggah sebelum melakukan sinkronisasi.", dialogText())
        assertNull(shadowOf(main).peekNextStartedActivity())

        // the upload screen lists the queue, uploads one item, then all that is left
        val upload = tab<UploadFragment>(main, R.id.uploadFragment)
        val u = FragmentUploadBinding.bind(upload.requireView())
        val list = u.layoutUploadNotEmpty.layoutBottomSheet.rvUploadItem
        waitUntil { u.layoutUploadNotEmpty.root.visibility == View.VISIBLE && (list.adapter?.itemCount ?: 0) == 2 }
        // The row is picked by customer name, not by position, because the order of the queue is
        // not asserted.
        val first = rows(list).map { ItemUploadBinding.bind(it) }.first { it.tvUploadCustomerName.text == "Toko Sejahtera" }
        first.btnUpload.performClick()
        // Polls the database for exactly one uploaded row, not the screen.
        waitUntil(60) { uploadStatuses().count { it == "uploaded" } == 1 }
        // The screen's upload icon uploads what is left, here the second row.
        u.layoutUploadNotEmpty.ivUpload.performClick()
        // The queue keeps both rows after uploading, so both must read "uploaded".
        waitUntil(60) { uploadStatuses() == listOf("uploaded", "uploaded") }

        // the queue is uploaded: logging out clears the session and opens login
        val profile2 = tab<ProfileFragment>(main, R.id.profileFragment)
        // one click: each logout clears the session on the main thread (see settle)
        FragmentProfileBinding.bind(profile2.requireView()).btnLogout.performClick()
        // Login opens and the employee id is no longer stored, so the session was cleared.
        next(main, LoginActivity::class.java)
        assertNull(stored(DataStoreUtils.EMPLOYEE_ID))
    }

    @Test
    fun refreshIsRefusedWhileAVisitIsOpenAndOtherwiseLoadsAgain() {
        val main = mainScreen()
        val home = currentFragment<HomeFragment>(main)
        val b = FragmentHomeBinding.bind(home.requireView())
        // Sleeps, then idles the main looper, so that home's background reads finish before the
        // first click and leave refresh allowed.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        b.cvRefresh.performClick()
        // getBooleanExtra defaults to false here, so the check passes only if the refresh sets
        // isForceUpdate to true.
        assertTrue(next(main, LoadingActivity::class.java).getBooleanExtra("isForceUpdate", false))

        // A "CURRENT_VISITED" visit gets no upload row, so only the open visit can block this
        // refresh, not the upload queue.
        visitsWaitingForUpload(2L to "CUST-002", status = "CURRENT_VISITED")
        // Called so that home reads today's list again, now with the open visit.
        home.onStart()
        // today's list is read again in the background; until then the screen lets the user refresh
        val isStillVisit = HomeFragment::class.java.getDeclaredField("isStillVisit").apply { isAccessible = true }
        waitUntil { isStillVisit.getBoolean(home) }
        b.cvRefresh.performClick()
        assertEquals("Harap selesaikan kunjungan sebelum melakukan sinkronisasi.", dialogText())
        assertNull(shadowOf(main).peekNextStartedActivity())
    }
}
