/*
 * Drives the call-plan screens under Robolectric against the app database that
 * CallPlanFromBackend.load fills, so every test loads its plan before opening the screens.
 * openCallPlan publishes the device fix, binds LocationService and brings VisitActivity up to
 * VisitFragment; screen() then returns whichever destination the nav host currently shows. Views
 * are read through their generated bindings, and list rows exist only after laidOut forces a
 * measure and layout pass. Each click or setText is followed by waitFor, which pumps the main
 * looper until the expected list or fragment appears, and choices in bottom sheets go through
 * pick.
 */
package com.torritia.mbi.ui.visit.callplan

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.databinding.ExistingCustomerFragmentBinding
import com.torritia.mbi.databinding.ExistingCustomerItemBinding
import com.torritia.mbi.databinding.FragmentDetailVisitBinding
import com.torritia.mbi.databinding.FragmentVisitBinding
import com.torritia.mbi.databinding.FragmentVisitBottomSheetBinding
import com.torritia.mbi.databinding.FragmentVisitMapBinding
import com.torritia.mbi.databinding.ItemFilterSortBinding
import com.torritia.mbi.databinding.ItemVisitBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.service.LocationService
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend.locateAt
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend.today
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend.waitFor
import com.torritia.mbi.ui.visit.callplan.bottomsheet.VisitBottomSheetFragment
import com.torritia.mbi.ui.visit.callplan.existingCustomer.ExistingCustomerFragment
import com.torritia.mbi.ui.visit.callplan.visit.VisitFragment
import com.torritia.mbi.ui.visit.callplan.visitMap.VisitMapFragment
import com.torritia.mbi.ui.visit.detailcallplan.DetailVisitFragment
import com.torritia.mbi.ui.visit.model.SortFilterItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.overlay.Marker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The call plan (VisitActivity started as the home screen's "start visit" button starts it) over the
 * plan that the loading screen saved from the backend stand-in. The device stands at Toko Makmur
 * (CUST-001); Toko Sejahtera is about 450 m away, Minimarket Segar about 2.7 km.
 */
@RunWith(RobolectricTestRunner::class)
class CallPlanScreensTest {
    /**
     * The application context shared by the loader, the service binding and the direct database
     * read in the extra-call test.
     */
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    /** Today: visit 1 (CUST-001, not visited), 5 (CUST-002, visited with an order), 6 (CUST-003, visited, no sale); tomorrow: 2 and 3. */
    private fun usualPlan() = CallPlanFromBackend.load(app, todays = listOf(1, 5, 6), tomorrows = listOf(2, 3))

    /**
     * Returns the activity with its nav host; the fix sits in a static LiveData, so it is set
     * before the activity is built, and the "0 m" shown for CUST-001 in the first test depends on
     * this position.
     */
    private fun openCallPlan(): Pair<VisitActivity, NavHostFragment> {
        locateAt(-6.9175, 107.6091)
        // the location service that VisitActivity binds
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        // Makes the shadow application answer a bind to this component with the created service's
        // binder, so VisitActivity's bind reaches a live service.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationService::class.java), service.onBind(Intent(app, LocationService::class.java)))
        // Only create() runs at first; the rest of the lifecycle waits until the activity holds
        // employee 1001, the id that load wrote to the DataStore.
        val controller = Robolectric.buildActivity(VisitActivity::class.java, Intent(app, VisitActivity::class.java)).create()
        val activity = controller.get()
        waitFor { activity.employeeId == 1001L }
        // start, postCreate, resume and visible must follow create in this order for the fragments
        // to reach a resumed, visible state.
        controller.start().postCreate(null).resume().visible()
        // The NavHostFragment sits in R.id.container; its primary navigation fragment is the
        // destination currently shown.
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        waitFor { host.childFragmentManager.primaryNavigationFragment is VisitFragment }
        return activity to host
    }

    /**
     * Throws until some destination is current, so callers first wait for the fragment type they
     * expect.
     */
    private fun screen(host: NavHostFragment) = host.childFragmentManager.primaryNavigationFragment!!

    private fun laidOut(view: ViewGroup): List<View> {
        // A RecyclerView only creates child views during layout, so an exact 480 by 2000 pass is
        // forced; items beyond that height would have no child view and would be missing from the
        // result.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 2000)
        // Children are returned in view order, which the tests read as the list's order.
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    /**
     * Binds each laid-out child as a visit row; names reduces the rows to the customer names the
     * assertions compare.
     */
    private fun rows(rv: RecyclerView) = laidOut(rv).map { ItemVisitBinding.bind(it) }
    private fun names(rv: RecyclerView) = rows(rv).map { it.tvCustomerName.text.toString() }

    /** Picks [label] in the sheet that the screen has just opened. */
    private fun pick(host: NavHostFragment, label: String) {
        // The click that opens the sheet only posts its transaction, so this waits until the sheet
        // is added and has a view; single() then fails if two sheets are open.
        waitFor { host.childFragmentManager.fragments.any { it is VisitBottomSheetFragment && it.view != null } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<VisitBottomSheetFragment>().single()
        // Clicks the row whose text equals label exactly; first() throws if no row matches.
        laidOut(FragmentVisitBottomSheetBinding.bind(sheet.requireView()).rvItem)
            .first { ItemFilterSortBinding.bind(it).tvItem.text.toString() == label }.performClick()
        // Waits for the sheet to be dismissed, so the next step reads the screen and not the
        // sheet.
        waitFor { !sheet.isAdded }
    }

    /**
     * Visits 5 and 6 are visited, so the counter reads 2 out of 3; a row can show its name before
     * its distance, so the distance is waited on separately.
     */
    @Test
    fun todaysPlanListsItsVisitsInOrderWithTheirProgress() {
        usualPlan()
        val (_, host) = openCallPlan()
        val b = FragmentVisitBinding.bind(screen(host).requireView())
        waitFor { names(b.rvCustomer) == listOf("Toko Makmur", "Toko Sejahtera", "Minimarket Segar") }
        assertEquals("Kunjungan Hari Ini", b.tvTitle.text.toString())
        assertEquals("2", b.tvVisit.text.toString())
        assertEquals("dari 3 kunjungan", b.tvTotalVisit.text.toString())
        assertEquals(View.VISIBLE, b.ivAdd.visibility)
        waitFor { rows(b.rvCustomer)[0].tvCustomerDistanceValue.text.toString() == "0 m" }
        val (makmur, sejahtera, segar) = rows(b.rvCustomer)
        assertEquals(listOf("Callplan #1", "CUST-001", "Belum dikunjungi"),
            listOf(makmur.tvCustomerSequence, makmur.tvCustomerCode, makmur.tvCustomerStatus).map { it.text.toString() })
        assertEquals(View.INVISIBLE, makmur.tvCheckInStatus.visibility) // no check-in yet
        assertEquals("Dikunjungi: Ada Penjualan", sejahtera.tvCustomerStatus.text.toString())
        assertEquals("Lokasi check-in benar", sejahtera.tvCheckInStatus.text.toString())
        // About 450 m away, which the pattern accepts anywhere from 400 to 499 m.
        assertTrue(sejahtera.tvCustomerDistanceValue.text.matches(Regex("4\\d\\d m")))
        assertEquals("Dikunjungi: Tidak Ada Penjualan", segar.tvCustomerStatus.text.toString())
        // About 2.7 km is shown as "2 km": above a kilometre the value appears in whole kilometres
        // with the fraction dropped.
        assertEquals("2 km", segar.tvCustomerDistanceValue.text.toString())
    }

    /**
     * Tomorrow holds visits 2 and 3, the rows for Toko Sejahtera and Minimarket Segar, and both
     * are shown as not yet visited.
     */
    @Test
    fun tomorrowsPlanIsChosenFromTheScheduleSheet() {
        usualPlan()
        val (activity, host) = openCallPlan()
        val b = FragmentVisitBinding.bind(screen(host).requireView())
        waitFor { b.rvCustomer.adapter?.itemCount == 3 }
        b.tvTitle.performClick()
        pick(host, "Esok Hari")
        waitFor { names(b.rvCustomer) == listOf("Toko Sejahtera", "Minimarket Segar") }
        assertEquals("Kunjungan Esok Hari", b.tvTitle.text.toString())
        // The schedule choice is kept in the activity's view model, not only in the fragment's
        // title.
        assertEquals("Esok Hari", activity.viewModel.visitState.value?.name)
        // the day's progress and the add button belong to today only
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(b.tvVisit, b.tvTotalVisit, b.ivAdd).map { it.visibility })
        assertEquals(listOf("Belum dikunjungi", "Belum dikunjungi"), rows(b.rvCustomer).map { it.tvCustomerStatus.text.toString() })
    }

    /**
     * The search ignores case and matches the code as well as the name; "Belum Dikunjungi" leaves
     * only unvisited visit 1, and a badge shows while a filter or sort other than the default is
     * chosen.
     */
    @Test
    fun thePlanIsSearchedFilteredAndSorted() {
        usualPlan()
        val (_, host) = openCallPlan()
        val b = FragmentVisitBinding.bind(screen(host).requireView())
        waitFor { b.rvCustomer.adapter?.itemCount == 3 }
        b.edSearch.setText("SEJAHTERA")
        waitFor { names(b.rvCustomer) == listOf("Toko Sejahtera") }
        b.edSearch.setText("cust-003")
        waitFor { names(b.rvCustomer) == listOf("Minimarket Segar") }
        b.edSearch.setText("")
        waitFor { b.rvCustomer.adapter?.itemCount == 3 }

        b.llFilter.performClick()
        pick(host, "Belum Dikunjungi")
        waitFor { names(b.rvCustomer) == listOf("Toko Makmur") }
        assertEquals(View.VISIBLE, b.ivFilterBadge.visibility)
        b.llFilter.performClick()
        pick(host, "Seluruhnya")
        waitFor { b.rvCustomer.adapter?.itemCount == 3 }
        assertEquals(View.GONE, b.ivFilterBadge.visibility)

        b.llSort.performClick()
        pick(host, "Jarak Terjauh")
        // "Jarak Terjauh" sorts farthest first: about 2.7 km, then about 450 m, then 0 m.
        waitFor { names(b.rvCustomer) == listOf("Minimarket Segar", "Toko Sejahtera", "Toko Makmur") }
        assertEquals(View.VISIBLE, b.ivSortBadge.visibility)
        // the search keeps the chosen order
        b.edSearch.setText("toko")
        // "toko" drops Minimarket Segar, and the two remaining rows keep the farthest-first order.
        waitFor { names(b.rvCustomer) == listOf("Toko Sejahtera", "Toko Makmur") }
    }

    /**
     * Each customer marker is titled with its page index in the pager; the device marker has no
     * title, which makes 3 + 1 = 4 overlays.
     */
    @Test
    fun thePlanOnAMapMarksEachCustomerAndFollowsThePager() {
        usualPlan()
        val (_, host) = openCallPlan()
        val b = FragmentVisitBinding.bind(screen(host).requireView())
        waitFor { b.rvCustomer.adapter?.itemCount == 3 }
        b.llMap.performClick()
        waitFor { screen(host) is VisitMapFragment && screen(host).view != null }
        val m = FragmentVisitMapBinding.bind(screen(host).requireView())
        // Turning off the data connection keeps the map from fetching tiles during the test.
        m.map.setUseDataConnection(false) // no tiles under test
        waitFor { m.vp2Customer.adapter?.itemCount == 3 }
        assertEquals("Kunjungan Hari Ini", m.tvTitle.text.toString())
        // one marker per customer, titled with its page in the pager, plus the device's own
        val customers = m.map.overlays.filterIsInstance<Marker>().filter { it.title != null }
        assertEquals(listOf("0", "1", "2"), customers.map { it.title })
        assertEquals(-6.893, customers[2].position.latitude, 1e-6)
        assertEquals(4, m.map.overlays.size)

        // the map centres on the customer whose page is shown
        m.map.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        // The map needs a real size before its centre can be computed after the pager moves.
        m.map.layout(0, 0, 480, 800)
        m.vp2Customer.setCurrentItem(2, false)
        waitFor { Math.abs(m.map.mapCenter.latitude - -6.893) < 1e-3 && Math.abs(m.map.mapCenter.longitude - 107.613) < 1e-3 }

        // the plan's filter applies to the map too
        m.llFilter.performClick()
        // Only visit 5 (Toko Sejahtera, latitude -6.921) is visited with an order, so one page is
        // left and its marker is renamed "0".
        pick(host, "Dikunjungi: Ada Penjualan")
        waitFor { m.vp2Customer.adapter?.itemCount == 1 }
        assertEquals(listOf("0"), m.map.overlays.filterIsInstance<Marker>().mapNotNull { it.title })
        assertEquals(-6.921, m.map.overlays.filterIsInstance<Marker>().single { it.title != null }.position.latitude, 1e-6)
    }

    /**
     * The existing-customer list marks the customers already planned today with their visit type
     * and leaves the status of Minimarket Segar hidden; picking it leads to the detail screen,
     * whose button adds it to the plan.
     */
    @Test
    fun anExistingCustomerIsAddedToTodaysPlanAsAnExtraCall() {
        // today only CUST-001 and CUST-002 are planned: CUST-003 can be added
        CallPlanFromBackend.load(app, todays = listOf(1, 5))
        val (activity, host) = openCallPlan()
        val b = FragmentVisitBinding.bind(screen(host).requireView())
        waitFor { b.rvCustomer.adapter?.itemCount == 2 }
        b.ivAdd.performClick()
        pick(host, "Pelanggan Terdaftar")
        waitFor { screen(host) is ExistingCustomerFragment && screen(host).view != null }
        val e = ExistingCustomerFragmentBinding.bind(screen(host).requireView())
        // sales1's active customers, nearest first; those already planned today carry their visit type
        val list = { laidOut(e.recyclerView).map { ExistingCustomerItemBinding.bind(it) } }
        waitFor { list().map { it.customerName.text.toString() } == listOf("Toko Makmur", "Toko Sejahtera", "Minimarket Segar") }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.INVISIBLE), list().map { it.statusLayout.visibility })
        assertEquals("Callplan", list()[0].status.text.toString())
        e.edSearch.setText("segar")
        waitFor { list().map { it.customerName.text.toString() } == listOf("Minimarket Segar") }
        list()[0].root.performClick()

        waitFor { host.childFragmentManager.fragments.any { it is DetailVisitFragment && it.view != null } }
        val detail = host.childFragmentManager.fragments.filterIsInstance<DetailVisitFragment>().single()
        val d = FragmentDetailVisitBinding.bind(detail.requireView())
        // This button label belongs to the detail screen when it is reached from the
        // existing-customer list.
        assertEquals("Masukkan Ke Daftar Kunjungan", d.btnCheckIn.text.toString())
        assertEquals("Minimarket Segar", d.tvName.text.toString())
        d.btnCheckIn.performClick()
        // handed to the visit screens as the current visit
        waitFor { activity.viewModel.visit?.customer?.customerCode == "CUST-003" }
        assertEquals("EXTRA_CALL", activity.viewModel.visit?.visitType)

        // stored with today's plan as an extra call for CUST-003, not yet synchronised
        val stored = runBlocking(Dispatchers.IO) {
            // Reads the app database directly, so the assertions check what was saved and not only
            // what the screens show.
            DatabaseModule().provideDatabase(app).visitDao().getVisits(1001L, today).first()
        }.map { it.visitWithSalesFailedReason.visit }
        // The codes are sorted because the order in which the rows come back is not part of the
        // check.
        assertEquals(listOf("CUST-001", "CUST-002", "CUST-003"), stored.map { it.code }.sorted())
        val extra = stored.single { it.code == "CUST-003" }
        assertEquals(listOf("EXTRA_CALL", "UNVISITED", today), listOf(extra.visitType, extra.status, extra.visitDate))
        // The new row is saved locally first, so it is still marked as not synchronised.
        assertEquals(false, extra.isSynchronize)
    }

    /**
     * The filter is set on the view model directly, using the label's index in
     * R.array.array_filter, and then a query is typed; both must apply together.
     */
    @Test
    fun theSearchMatchesNameOrCodeInAnyCaseWithinTheChosenFilter() {
        usualPlan()
        val (activity, host) = openCallPlan()
        val b = FragmentVisitBinding.bind(screen(host).requireView())
        waitFor { b.rvCustomer.adapter?.itemCount == 3 }
        // each case's result differs from the one before, so waiting for it cannot pass on a stale list
        fun shows(filter: String, query: String, expected: List<String>) {
            // indexOf returns -1 for a label that is not in the array, so each label must match an
            // entry exactly.
            val position = app.resources.getStringArray(R.array.array_filter).indexOf(filter)
            activity.viewModel.setSelectedFilterItem(SortFilterItem(position, filter))
            b.edSearch.setText(query)
            waitFor { names(b.rvCustomer) == expected }
        }
        shows("Seluruhnya", "CuSt-00", listOf("Toko Makmur", "Toko Sejahtera", "Minimarket Segar"))
        // Every name holds "toko" but none holds "jaya", so no row matches.
        shows("Seluruhnya", "toko jaya", emptyList())
        shows("Belum Dikunjungi", "TOKO", listOf("Toko Makmur"))
        // No visit is in progress, so this filter shows nothing even with an empty query.
        shows("Sedang Dikunjungi", "", emptyList())
        shows("Dikunjungi: Ada Penjualan", "cust-002", listOf("Toko Sejahtera"))
        // Minimarket Segar is visited without a sale, so the chosen filter hides it even though
        // the query matches its name.
        shows("Dikunjungi: Ada Penjualan", "segar", emptyList())
        shows("Dikunjungi: Tidak Ada Penjualan", "Segar", listOf("Minimarket Segar"))
        shows("Dikunjungi: Tidak Ada Penjualan", "cust-002", emptyList())
    }
}
