package com.torritia.mbi.ui.visit.addOrder

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.closeScreens
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.ApplicationSettingsRepository
import com.torritia.mbi.data.repository.ProductPromotionRepository
import com.torritia.mbi.data.repository.ProductRepository
import com.torritia.mbi.data.source.local.datasource.LocalApplicationSettingsDataSource
import com.torritia.mbi.data.source.local.datasource.LocalGeofenceDataSource
import com.torritia.mbi.data.source.local.datasource.LocalMustStockDataSource
import com.torritia.mbi.data.source.local.datasource.LocalNooRestrictionDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductPromotionDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteApplicationSettingsDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteGeofenceDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteNooRestrictionDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteProductDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteProductPromotionDataSource
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.source.local.relation.SalesOrderWithItemOrders
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentAddOrderBinding
import com.torritia.mbi.databinding.FragmentAllCatalogueBinding
import com.torritia.mbi.databinding.FragmentBottomSheetAddOrderBinding
import com.torritia.mbi.databinding.FragmentCatalogueBinding
import com.torritia.mbi.databinding.FragmentCheckInBinding
import com.torritia.mbi.databinding.FragmentDetailVisitBinding
import com.torritia.mbi.databinding.FragmentOrderListBinding
import com.torritia.mbi.databinding.FragmentSalesOrderPromotionDetailBinding
import com.torritia.mbi.databinding.FragmentVisitBinding
import com.torritia.mbi.databinding.ItemInfoOrder2Binding
import com.torritia.mbi.databinding.ItemInfoPromoBinding
import com.torritia.mbi.databinding.ItemInfoTaxBinding
import com.torritia.mbi.databinding.ItemListProductBinding
import com.torritia.mbi.databinding.ItemSalesOrderHolderBinding
import com.torritia.mbi.databinding.ItemSalesOrderPromotionBinding
import com.torritia.mbi.databinding.ItemVisitBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.SalesOrderDomain
import com.torritia.mbi.extension.toString
import com.torritia.mbi.onScreen
import com.torritia.mbi.service.LocationService
import com.torritia.mbi.ui.products.CatalogueFromBackend
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.addOrder.bottomsheet.BottomSheetAddOrderFragment
import com.torritia.mbi.ui.visit.addOrder.catalogue.CatalogueFragment
import com.torritia.mbi.ui.visit.addOrder.promotionDetail.SalesOrderPromotionDetailFragment
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend.locateAt
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend.waitFor
import com.torritia.mbi.ui.visit.callplan.visit.VisitFragment
import com.torritia.mbi.ui.visit.checkin.CheckInFragment
import com.torritia.mbi.ui.visit.detailcallplan.DetailVisitFragment
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The order entry of a visit, reached as a salesman reaches it: VisitActivity started as the home
 * screen's "start visit" button starts it, a check-in at Toko Makmur (CUST-001, today's visit 1)
 * while standing there, and the order tab of the check-in. The session, call plan, products,
 * promotions (both running until next month) and the tax setting (11%) are those the loading step
 * saves from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AddOrderScreensTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * Each VisitActivity controller that checkIn builds is added here as soon as it is created, so
     * tearDown can close it even when a later wait or assertion fails.
     */
    private val opened = mutableListOf<ActivityController<VisitActivity>>()

    /**
     * Runs after every test, whatever its outcome, and hands the recorded controllers to
     * closeScreens.
     */
    @After
    fun tearDown() = closeScreens(opened)

    /**
     * Built on first use, so the DAO is only opened when a test reads stored orders or marks one
     * uploaded.
     */
    private val dao by lazy { DatabaseModule().provideDatabase(app).salesOrderDao() }

    /** The stand-in's data with CUST-001's order limit set to [orderLimit], loaded as the loading step loads it. */
    private fun loadFromBackend(orderLimit: Long): String {
        val stub = TestBackend.useFrom(app)
        runBlocking(Dispatchers.IO) {
            // Each promotion gets a fixed past start and an end one month after today, so the
            // current day falls inside every promotion's window whenever the test runs.
            stub.state().getAsJsonArray("productPromotions").map { it.asJsonObject }.forEach {
                it.addProperty("startDate", "2025-01-01")
                it.addProperty("endDate", DateUtils.getCurrentDateTime().plusMonths(1).toString("yyyy-MM-dd"))
            }
            // single throws unless exactly one customer has the code CUST-001, so the limit cannot
            // land on the wrong customer or on none.
            stub.state().getAsJsonArray("customers").map { it.asJsonObject }
                .single { it["code"].asString == "CUST-001" }.addProperty("orderLimit", orderLimit)
        }
        // Stores the call plan with visit 1 planned for today, then the catalogue; the token it
        // returns authenticates the two downloads below.
        CallPlanFromBackend.load(app, todays = listOf(1))
        val token = CatalogueFromBackend.load(app)
        // the promotions and the application settings (TAX), downloaded as the loading step downloads them
        runBlocking(Dispatchers.IO) {
            val retrofit = NetworkModule.provideRetrofit(TestBackend.client(app))
            val db = DatabaseModule().provideDatabase(app)
            // first suspends until the flow emits Success and skips loading or error emissions, so
            // the promotions are stored before any screen reads them.
            ProductPromotionRepository(
                RemoteProductPromotionDataSource(NetworkModule.provideProductPromotionApi(retrofit)),
                LocalProductPromotionDataSource(db.productPromotionDao()), AppExecutors()
            ).getProductPromotionFromRemote(token, true).first { it is Resource.Success }
            // The settings wait also skips a Success that carries no settings, so the tax setting
            // is stored before the order screen computes its tax row.
            ApplicationSettingsRepository(
                LocalNooRestrictionDataSource(db.nooRestrictionDao(), db.attachmentFieldDao()),
                RemoteNooRestrictionDataSource(NetworkModule.provideNooRestrictionApi(retrofit)),
                LocalGeofenceDataSource(db.geofenceDao()), RemoteGeofenceDataSource(NetworkModule.provideGeofenceApi(retrofit)),
                LocalApplicationSettingsDataSource(db.applicationSettingsDao()),
                RemoteApplicationSettingsDataSource(NetworkModule.provideApplicationSettingsApi(retrofit)), AppExecutors()
            ).getAllApplicationSettings(token, true).first { it is Resource.Success && !it.data.isNullOrEmpty() }
        }
        return token
    }

    /**
     * A RecyclerView binds its rows only during layout, so the view is measured and laid out at a
     * fixed 480 by 2000 before its children are read. The list returned holds only the rows that
     * layout created, not every adapter item.
     */
    private fun laidOut(view: ViewGroup): List<View> {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 2000)
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    /**
     * The current navigation destination; other code is expected to handle a null result.
     */
    private fun screen(host: NavHostFragment): Fragment? = host.childFragmentManager.primaryNavigationFragment

    /**
     * Waits until a fragment of type T has a view, then takes the last one added. This also finds
     * fragments that never become the primary destination, such as the bottom sheet and the
     * promotion detail.
     */
    private inline fun <reified T : Fragment> shown(host: NavHostFragment): T {
        waitFor { host.childFragmentManager.fragments.any { it is T && it.view != null } }
        return host.childFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /** Loads the stand-in's data, checks in at Toko Makmur from the call plan and shows the check-in's order tab. */
    private fun checkIn(orderLimit: Long = 5_000_000): Pair<VisitActivity, NavHostFragment> {
        // The order matters: the data must be stored and the location faked before the activity is
        // created, because the activity reads both.
        loadFromBackend(orderLimit)
        // Puts the device at these coordinates before the service exists, so the check-in finds
        // the device standing at the shop.
        locateAt(-6.9175, 107.6091)
        // the location service that VisitActivity binds
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        // When VisitActivity calls bindService for LocationService, Robolectric hands it this
        // already created service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationService::class.java), service.onBind(Intent(app, LocationService::class.java)))
        // Only create() runs here; the controller is recorded at once so it is closed even if the
        // wait below times out.
        val controller = Robolectric.buildActivity(VisitActivity::class.java, Intent(app, VisitActivity::class.java)).create()
            .also { opened += it }
        val activity = controller.get()
        // Holds the rest of the lifecycle until the session's employee id is loaded; the same 1001
        // prefixes the order numbers checked later.
        waitFor { activity.employeeId == 1001L }
        controller.start().postCreate(null).resume().visible()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // The start destination must be the call plan list with its view created before rows can
        // be read.
        waitFor { screen(host) is VisitFragment && screen(host)?.view != null }
        val plan = FragmentVisitBinding.bind(screen(host)!!.requireView()).rvCustomer
        // Today's call plan must hold exactly one customer, the visit loaded with todays =
        // listOf(1).
        waitFor { plan.adapter?.itemCount == 1 }
        laidOut(plan).first { ItemVisitBinding.bind(it).tvCustomerName.text.toString() == "Toko Makmur" }.performClick()
        val detail = FragmentDetailVisitBinding.bind(shown<DetailVisitFragment>(host).requireView())
        // The click is repeated on each poll until the check-in screen is primary, because a click
        // that lands before the detail screen is ready does not navigate. Once the check-in screen
        // is shown, no more clicks are made.
        waitFor {
            if (screen(host) !is CheckInFragment) detail.btnCheckIn.performClick()
            screen(host) is CheckInFragment && screen(host)?.view != null
        }
        orderTab(host)
        return activity to host
    }

    /**
     * Returns the order list page of the check-in pager. The pager's page 1 is requested on each
     * poll, and the window is laid out again so the pager creates that page. FragmentStateAdapter
     * tags its pages "f" plus the item id, which by default is the position, so "f1" is the order
     * list.
     */
    private fun orderTab(host: NavHostFragment): FragmentOrderListBinding {
        waitFor { screen(host) is CheckInFragment && screen(host)?.view != null }
        val checkIn = screen(host) as CheckInFragment
        val pager = FragmentCheckInBinding.bind(checkIn.requireView()).viewPager
        waitFor {
            if (pager.currentItem != 1) pager.setCurrentItem(1, false)
            laidOut(checkIn.requireActivity().window.decorView as ViewGroup)
            checkIn.childFragmentManager.findFragmentByTag("f1")?.view != null
        }
        return FragmentOrderListBinding.bind(checkIn.childFragmentManager.findFragmentByTag("f1")!!.requireView())
    }

    /**
     * other is a previous AddOrderFragment; waiting for a different instance makes sure a screen
     * shown after the catalogue is the new one and not the old one still in place.
     */
    private fun addOrderScreen(host: NavHostFragment, other: Fragment? = null): FragmentAddOrderBinding {
        waitFor { screen(host) is AddOrderFragment && screen(host) !== other && screen(host)?.view?.visibility == View.VISIBLE }
        return FragmentAddOrderBinding.bind(screen(host)!!.requireView())
    }

    /** In the catalogue, opens [name]'s order sheet, lets [quantities] fill it and saves it. */
    private fun order(host: NavHostFragment, catalogue: CatalogueFragment, name: String, quantities: FragmentBottomSheetAddOrderBinding.() -> Unit) {
        // "f0" is the catalogue pager's first page, the list of all products.
        waitFor { catalogue.childFragmentManager.findFragmentByTag("f0")?.view != null }
        val all = FragmentAllCatalogueBinding.bind(catalogue.childFragmentManager.findFragmentByTag("f0")!!.requireView())
        // The list is laid out again on each poll until a row with this product name has been
        // bound.
        waitFor { laidOut(all.rvAllOrder).any { ItemListProductBinding.bind(it).tvProductName.text.toString() == name } }
        laidOut(all.rvAllOrder).first { ItemListProductBinding.bind(it).tvProductName.text.toString() == name }.performClick()
        val sheet = shown<BottomSheetAddOrderFragment>(host)
        FragmentBottomSheetAddOrderBinding.bind(sheet.requireView()).apply {
            assertEquals(name, tvProductName.text.toString())
            quantities()
            btnSave.performClick()
        }
        // Waits for the sheet to be removed, so the next call's shown does not return this old,
        // still attached sheet.
        waitFor { !sheet.isAdded }
    }

    /**
     * A new order from the order tab: 3 PCS and 2 PAK (of 6) of Teh Botol, 20 PCS of Keripik
     * Singkong, picked in the catalogue. Teh Botol's 15 units (60.000) meet its 5% promotion
     * (3.000 off), Keripik's 160.000 the first tier (2%, 3.200 off) of the snack promotion.
     */
    private fun newOrderFromCatalogue(host: NavHostFragment): FragmentAddOrderBinding {
        // The card on the order tab opens an empty order screen whose title is Tambah Order.
        orderTab(host).cvAddOrder.performClick()
        val empty = addOrderScreen(host)
        // The empty screen is remembered so the wait after the catalogue's save returns a
        // different AddOrderFragment.
        val first = screen(host)
        assertEquals("Tambah Order", empty.tvTitle.text.toString())
        assertTrue(onScreen(empty.ivSeeCatalogue))
        empty.ivSeeCatalogue.performClick()
        waitFor { screen(host) is CatalogueFragment && screen(host)?.view != null }
        val catalogue = screen(host) as CatalogueFragment
        // Teh Botol at 3 PCS plus 2 PAK of 6 is 15 units: 12.000 plus 48.000 makes 60.000, and 5%
        // of that is 3.000.
        order(host, catalogue, "Teh Botol 350ml") {
            baseUnitLayout.edValueUnit.setText("3")
            secondUnitLayout.edValueUnit.setText("2")
        }
        // Keripik at 20 PCS is 160.000, which reaches the snack promotion's first tier: 2% of it
        // is 3.200.
        order(host, catalogue, "Keripik Singkong 100g") { baseUnitLayout.edValueUnit.setText("20") }
        val c = FragmentCatalogueBinding.bind(catalogue.requireView())
        waitFor { c.tvTotalProduct.text.toString() == "2 Produk Terjual" }
        c.btnSave.performClick()
        val b = addOrderScreen(host, first)
        // The new screen is ready once both order lines are added.
        waitFor { b.llInfoOrder.childCount == 2 }
        return b
    }

    /**
     * The promotion area holds the Subtotal row, then one discount row per product, with the tax
     * row last. This reads every row except the last.
     */
    private fun promoRows(b: FragmentAddOrderBinding) = (0 until b.llInfoPromo.childCount - 1)
        .map { ItemInfoPromoBinding.bind(b.llInfoPromo.getChildAt(it)).let { r -> r.tvName.text.toString() to r.tvPrice.text.toString() } }

    /**
     * The last child of the promotion area is always read as the tax row: the rate and the tax
     * amount.
     */
    private fun taxRow(b: FragmentAddOrderBinding) =
        ItemInfoTaxBinding.bind(b.llInfoPromo.getChildAt(b.llInfoPromo.childCount - 1)).let { it.tvTaxValue.text.toString() to it.tvPrice.text.toString() }

    /**
     * first() takes the flow's current emission, so this returns the order as stored right now, or
     * null when there is no such order.
     */
    private fun stored(soNumber: String): SalesOrderWithItemOrders? = runBlocking(Dispatchers.IO) {
        val order: SalesOrderWithItemOrders? = dao.getSalesOrderWithItems(soNumber).first()
        order
    }

    /**
     * The shadow keeps the most recent dialog even after it is dismissed; takeIf turns a closed
     * dialog into null.
     */
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** A new order is taken from the catalogue with quantities per unit, its promotions and the tax. */
    @Test
    fun aNewOrderIsTakenFromTheCatalogueWithItsPromotionsAndTax() {
        // the order limit is the order's net total exactly: still allowed
        val (_, host) = checkIn(orderLimit = 213_800)
        val b = newOrderFromCatalogue(host)
        assertEquals("Info Order", b.tvTitle.text.toString())
        // with lines in it, the screen still shows its title, delivery date, total and save button
        assertTrue(listOf(b.tvTitle, b.tvDeliveryDateValue, b.tvTotalValue, b.btnSave).all { onScreen(it) })
        val (keripik, teh) = (0..1).map { ItemInfoOrder2Binding.bind(b.llInfoOrder.getChildAt(it)) }
        assertEquals(listOf("Keripik Singkong 100g", "20 PCS", "160.000"), listOf(keripik.tvProduct, keripik.tvBaseQty, keripik.tvBaseTotal).map { it.text.toString() })
        assertEquals(View.GONE, keripik.tvSecondQty.visibility)
        assertEquals(listOf("Teh Botol 350ml", "3 PCS", "12.000", "2 PAK", "48.000"),
            listOf(teh.tvProduct, teh.tvBaseQty, teh.tvBaseTotal, teh.tvSecondQty, teh.tvSecondTotal).map { it.text.toString() })
        assertEquals(listOf("Subtotal" to "220.000", "Keripik Singkong 100g" to "(3.200)", "Teh Botol 350ml" to "(3.000)"), promoRows(b))
        // 11% of the 213.800 left after the discounts
        assertEquals("11%" to "23.518", taxRow(b))
        assertEquals("6.200", b.tvSavingPrice.text.toString())
        assertEquals("237.318", b.tvGrandTotalPrice.text.toString())
        assertEquals("2 Produk Terjual", b.tvTotalProduct.text.toString())
        assertEquals(View.GONE, b.ivWarning.visibility)
        val soNumber = b.tvOrderNumberValue.text.toString()
        // The order number starts with the employee id loaded from the session.
        assertTrue(soNumber, soNumber.startsWith("SO-1001-"))

        b.btnSave.performClick()
        orderTab(host)
        // The save completes asynchronously, so the test polls until both lines are stored.
        waitFor { stored(soNumber)?.itemOrders?.size == 2 }
        val order = stored(soNumber)!!
        with(order.salesOrderEntity) {
            // salesAmount holds the net total after discounts and before tax.
            assertEquals(listOf(213_800L, 237_318L), listOf(salesAmount, salesAmountAfterTax))
            assertEquals(0.11, tax!!, 0.0)
            assertEquals(1L, visitId)
            assertFalse(isSynchronize)
        }
        val lines = order.itemOrders.map { it.itemOrderEntity }.associateBy { it.productCode }
        assertEquals(listOf(3, 2), lines.getValue("PRD-001").let { listOf(it.baseUnitQty, it.secondUnitQty) })
        // Tax is stored per line on the discounted amount: Teh Botol (60.000 − 3.000) × 0.11 =
        // 6.270, Keripik (160.000 − 3.200) × 0.11 = 17.248. The two add up to the order's 23.518.
        assertEquals(listOf(3000.0, 6270.0), lines.getValue("PRD-001").let { listOf(it.discountAmount, it.taxAmount) })
        assertEquals(listOf(1L), lines.getValue("PRD-001").promotionsApplied.map { it.promotionsApplied })
        assertEquals(listOf(3200.0, 17248.0), lines.getValue("PRD-003").let { listOf(it.discountAmount, it.taxAmount) })
        assertEquals(listOf("tier-1"), lines.getValue("PRD-003").promotionsApplied.map { it.tierApplied })
    }

    /** The order limit: a net total over the customer's limit is warned of and refused. */
    @Test
    fun anOrderOverTheCustomersLimitIsRefused() {
        // One below the 213.800 net total, so the order is over the limit.
        val (_, host) = checkIn(orderLimit = 213_799)
        val b = newOrderFromCatalogue(host)
        val soNumber = b.tvOrderNumberValue.text.toString()
        assertEquals(View.VISIBLE, b.ivWarning.visibility)
        b.btnSave.performClick()
        val dialog = latestDialog()!!
        // The warning dialog names the customer's limit.
        assertTrue(dialog.findViewById<TextView>(R.id.tvWarning).text.toString().contains("213.799"))
        // "Kembali" keeps the order on screen, unsaved
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        // Clicking the button must close the dialog before the screen and the database are
        // checked.
        waitFor { latestDialog() == null }
        assertTrue(screen(host) is AddOrderFragment)
        // Nothing was stored under the order's number.
        assertNull(stored(soNumber))
    }

    /** A stored order is opened from the order tab, edited and deleted; once uploaded it is read only. */
    @Test
    fun anOrderIsEditedAndDeletedAndIsReadOnlyOnceUploaded() {
        val (activity, host) = checkIn()
        newOrderFromCatalogue(host).let { b ->
            b.edRemarkValue.setText("Antar sore")
            b.btnSave.performClick()
        }
        val rows = { laidOut(orderTab(host).rvOrderItem).map { ItemSalesOrderHolderBinding.bind(it) } }
        waitFor { rows().size == 1 }
        // The list row shows the number with a "No. Order " prefix; the DAO lookups need the bare
        // number.
        val soNumber = rows()[0].tvSalesOrderNumber.text.toString().removePrefix("No. Order ")
        waitFor { stored(soNumber)?.itemOrders?.size == 2 }

        // opened again: the stored lines, totals and remark, editable
        rows()[0].root.performClick()
        var b = addOrderScreen(host)
        waitFor { b.llInfoOrder.childCount == 2 }
        assertEquals("Antar sore", b.edRemarkValue.text.toString())
        assertEquals("237.318", b.tvGrandTotalPrice.text.toString())
        // A stored but not yet uploaded order opens with its save and delete controls shown.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(b.clSave.visibility, b.ivDeleteOrder.visibility))
        b.edRemarkValue.setText("Antar pagi")
        b.btnSave.performClick()
        waitFor { stored(soNumber)?.salesOrderEntity?.remark == "Antar pagi" }
        assertEquals(2, stored(soNumber)!!.itemOrders.size)

        // deleted from the order screen
        waitFor { rows().size == 1 }
        rows()[0].root.performClick()
        b = addOrderScreen(host)
        b.ivDeleteOrder.performClick()
        // The dialog's negative button confirms the deletion: afterwards the list is empty and the
        // order is gone from the database.
        latestDialog()!!.findViewById<View>(R.id.btnNegative).performClick()
        waitFor { rows().isEmpty() }
        assertNull(stored(soNumber))

        // an order the upload has sent: shown read only, and left without asking
        val uploaded = "SO-1001-${DateUtils.getCurrentDateTime().toString("yyMMdd")}-1"
        // Teh Botol's product record is read from the local catalogue and set to 10 PCS: 10 ×
        // 4.000 = 40.000, with 11% tax 4.400, giving the 44.400 total inserted below.
        val teh = runBlocking(Dispatchers.IO) {
            val db = DatabaseModule().provideDatabase(app)
            ProductRepository(app, RemoteProductDataSource(NetworkModule.provideProductApi(NetworkModule.provideRetrofit(TestBackend.client(app)))),
                LocalProductDataSource(db.productDao()), LocalProductPromotionDataSource(db.productPromotionDao()),
                LocalMustStockDataSource(db.mustStockDao()), AppExecutors()
            ).getProductList(activity.token, false, null, 1L).first { it is Resource.Success && !it.data.isNullOrEmpty() }.data!!
        }.first { it.productCode == "PRD-001" }.copy(baseQty = 10)
        // The order is inserted through an AddOrderViewModel scoped to the activity, and then
        // waited for in the database.
        ViewModelProvider(activity)[AddOrderViewModel::class.java].insertSalesOrder(
            SalesOrderDomain(uploaded, DateUtils.getCurrentDateTimeAsString(), 1L, false, "not_uploaded", 40_000L, "", null, "",
                DateUtils.getCurrentDateTime().plusDays(1).toString("yyyy-MM-dd"), false, 44_400L, 0.11),
            listOf(ItemOrderDomain(null, uploaded, teh, taxAmount = BigDecimal(4400)))
        )
        waitFor { stored(uploaded) != null }
        // Marks the order as synchronized with the status "uploaded", which makes it read only
        // when reopened.
        runBlocking(Dispatchers.IO) { dao.updateIsSynchronize(true, listOf(uploaded), "", "uploaded") }
        waitFor { rows().size == 1 }
        rows()[0].root.performClick()
        b = addOrderScreen(host)
        waitFor { b.llInfoOrder.childCount == 1 }
        // A read-only order hides its save, delete and date-picker controls and does not let the
        // remark take focus.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(b.clSave.visibility, b.ivDeleteOrder.visibility, b.ivDatePicker.visibility))
        assertFalse(b.edRemarkValue.isFocusable)
        b.ivBack.performClick()
        orderTab(host)
        // Leaving a read-only order asks for nothing, so no dialog is showing.
        assertNull(latestDialog())
    }

    /** A stored order reopened and changed in the catalogue is saved with its new lines in place of the old. */
    @Test
    fun anOrderChangedInTheCatalogueReplacesItsLines() {
        val (_, host) = checkIn()
        newOrderFromCatalogue(host).btnSave.performClick()
        val rows = { laidOut(orderTab(host).rvOrderItem).map { ItemSalesOrderHolderBinding.bind(it) } }
        waitFor { rows().size == 1 }
        val soNumber = rows()[0].tvSalesOrderNumber.text.toString().removePrefix("No. Order ")
        waitFor { stored(soNumber)?.itemOrders?.size == 2 }
        rows()[0].root.performClick()
        val b = addOrderScreen(host)
        waitFor { b.llInfoOrder.childCount == 2 }
        val first = screen(host)
        b.ivSeeCatalogue.performClick()
        waitFor { screen(host) is CatalogueFragment && screen(host)?.view != null }
        // Keripik down to 10 PCS (80.000, below its first tier) and 10 PCS of Air Mineral (30.000) added
        order(host, screen(host) as CatalogueFragment, "Keripik Singkong 100g") { baseUnitLayout.edValueUnit.setText("10") }
        order(host, screen(host) as CatalogueFragment, "Air Mineral 600ml") { baseUnitLayout.edValueUnit.setText("10") }
        (screen(host) as CatalogueFragment).let { c -> FragmentCatalogueBinding.bind(c.requireView()).btnSave.performClick() }
        addOrderScreen(host, first).let { waitFor { it.llInfoOrder.childCount == 3 }; it.btnSave.performClick() }
        waitFor { stored(soNumber)?.itemOrders.orEmpty().any { it.itemOrderEntity.productCode == "PRD-002" } }
        // The lines are compared sorted by code: Teh Botol is kept, Keripik is updated and Air
        // Mineral is new, with no leftover old lines.
        assertEquals(listOf("PRD-001", "PRD-002", "PRD-003"), stored(soNumber)!!.itemOrders.map { it.itemOrderEntity.productCode }.sorted())
        // reopened: the three lines and their total (167.000 net, 11% tax 18.370)
        waitFor { rows().size == 1 }
        rows()[0].root.performClick()
        val again = addOrderScreen(host)
        waitFor { again.llInfoOrder.childCount == 3 }
        // 57.000 for Teh Botol + 80.000 for Keripik + 30.000 for Air Mineral = 167.000. Adding 11%
        // tax of 18.370 gives 185.370.
        assertEquals("185.370", again.tvGrandTotalPrice.text.toString())
    }

    /** The promotions applied to a new order are reviewed, one is switched off and the order recalculated. */
    @Test
    fun thePromotionsOfAnOrderAreReviewedAndToggled() {
        val (_, host) = checkIn()
        val b = newOrderFromCatalogue(host)
        // Opens the promotion review for the order that is being built.
        b.touchAreaPromoEditInfo.performClick()
        val detail = shown<SalesOrderPromotionDetailFragment>(host)
        val d = FragmentSalesOrderPromotionDetailBinding.bind(detail.requireView())
        val rows = { laidOut(d.rvPromotion).map { ItemSalesOrderPromotionBinding.bind(it) }.associateBy { it.tvPromotionName.text.toString() } }
        waitFor { rows().size == 2 }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(d.tvSelectAll.visibility, d.clSave.visibility))
        // An alpha of 1 marks a selected checkmark and 0.4 an unselected one; select-all starts
        // fully selected.
        assertEquals(1f, d.ivCheckmarkSelectAll.alpha)
        with(rows().getValue("Diskon Teh Botol 5%")) {
            // Teh Botol's line falls from 60.000 to 57.000 under its 5% promotion.
            assertEquals(listOf("-5%", "60.000", "57.000"), listOf(tvPromotionPercentage, tvOldAmount, tvNewAmount).map { it.text.toString() })
            assertEquals(1f, ivCheckmark.alpha)
        }
        assertEquals("-2%", rows().getValue("Diskon Bertingkat Makanan Ringan").tvPromotionPercentage.text.toString())

        // Teh Botol's promotion switched off: still listed, not applied
        rows().getValue("Diskon Teh Botol 5%").touchAreaCheckmark.performClick()
        // Unchecking a promotion hides its old amount, which is what the test waits for.
        waitFor { rows()["Diskon Teh Botol 5%"]?.tvOldAmount?.visibility == View.GONE }
        assertEquals(0.4f, rows().getValue("Diskon Teh Botol 5%").ivCheckmark.alpha)
        // Select-all dims as soon as one promotion is off.
        assertEquals(0.4f, d.ivCheckmarkSelectAll.alpha)
        d.btnSave.performClick()

        // the order without it: only Keripik's 3.200 off, 11% of 216.800
        val after = addOrderScreen(host)
        // The screen may be the same instance as before, so the test waits for the recalculated
        // savings rather than for a new fragment.
        waitFor { after.llInfoOrder.childCount == 2 && after.tvSavingPrice.text.toString() == "3.200" }
        assertEquals(listOf("Subtotal" to "220.000", "Keripik Singkong 100g" to "(3.200)"), promoRows(after))
        // Without the Teh Botol discount the net total is 220.000 − 3.200 = 216.800. Its 11% is
        // 23.848, which gives a grand total of 240.648.
        assertEquals("11%" to "23.848", taxRow(after))
        assertEquals("240.648", after.tvGrandTotalPrice.text.toString())
    }
}
