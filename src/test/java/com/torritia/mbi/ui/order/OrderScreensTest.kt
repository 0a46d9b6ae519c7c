/*
 * Drives the today's-orders screens under Robolectric with TestBackend data.
 * backendWithTodaysOrders moves visits 4 and 5 and their sales orders to today, logs in, loads the
 * product catalogue into the database, and writes the token and employee id to the DataStore.
 * openTodaysOrders builds OrderActivity in two steps: after create it waits for the session to be
 * read and, if asked, refreshes the day's visits through OrderViewModel, and only then starts and
 * resumes the activity. A row helper lays out a RecyclerView to bind its items, and
 * openOrderOfTokoSejahtera chains these steps to reach one order's detail. The assertions cover
 * the day's counters, totals before and after tax, the customer search, and one order's promotion
 * breakdown.
 */
package com.torritia.mbi.ui.order

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.ProductPromotionRepository
import com.torritia.mbi.data.repository.ProductRepository
import com.torritia.mbi.data.source.local.datasource.LocalMustStockDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductPromotionDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteProductDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteProductPromotionDataSource
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentAddOrderBinding
import com.torritia.mbi.databinding.FragmentOrderBinding
import com.torritia.mbi.databinding.ItemInfoPromoBinding
import com.torritia.mbi.databinding.ItemInfoTaxBinding
import com.torritia.mbi.databinding.ItemOrderDashboardBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.extension.toString
import com.torritia.mbi.onScreen
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
 * Today's orders (OrderActivity, started as the dashboard's order card starts it) with the orders
 * that the stand-in's visit plan carries, loaded through the order screen's own visit loading.
 */
@RunWith(RobolectricTestRunner::class)
class OrderScreensTest {
    /**
     * The setup writes this context's DataStore and database, and the activities are built in the
     * same application.
     */
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * Today's date in the device's time zone. It is written as visitDate so that the moved visits
     * fall on the day passed to getVisitList.
     */
    private val today = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")

    /**
     * Polls for up to 20 seconds, running the main looper's queued tasks and sleeping 20 ms
     * between checks; the final assert fails the test on a timeout.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** Visits 4 and 5 of the stand-in (CUST-001 and CUST-002, one order each) are moved to today; logs in as sales1. */
    private fun backendWithTodaysOrders(): String = runBlocking(Dispatchers.IO) {
        // state() is the JSON the backend serves. It is edited before any request, so the login
        // and the later visit refresh see the moved visits.
        val stub = TestBackend.useFrom(app)
        // Visits are matched by their own id and sales orders by visitId, so both kinds of record
        // for visits 4 and 5 get today's visitDate. All other visits keep their dates.
        for (name in listOf("visits", "salesOrders")) stub.state().getAsJsonArray(name).map { it.asJsonObject }
            .filter { (if (name == "visits") it["id"] else it["visitId"]).asLong in listOf(4L, 5L) }
            .forEach { it.addProperty("visitDate", today) }
        val client = TestBackend.client(app)
        val retrofit = NetworkModule.provideRetrofit(client)
        // The idToken is prefixed with "Bearer ", the form that the repositories and the DataStore
        // receive.
        val token = "Bearer " + NetworkModule.provideLoginApi(retrofit).login(BodyLogin("sales1", "sales123", false)).idToken
        // the product catalogue (order lines join it), loaded as LoadingActivity loads it for sales1's distributor
        val module = DatabaseModule()
        val db = module.provideDatabase(app)
        // The catalogue goes into the database the app reads, waiting for the first
        // Resource.Success; if the flow ends without one, first throws.
        ProductRepository(app, RemoteProductDataSource(NetworkModule.provideProductApi(retrofit)),
            LocalProductDataSource(module.provideProductDao(db)), LocalProductPromotionDataSource(module.provideProductPromotionDao(db)),
            LocalMustStockDataSource(module.provideMustStockDao(db)), AppExecutors()
        ).getProductList(token, true, null, 1L).first { it is Resource.Success }
        // the session as LoadingActivity writes it
        DataStoreUtils.write(app, DataStoreUtils.TOKEN, token)
        // EMPLOYEE_ID is stored as the text 1001; openTodaysOrders waits until the activity
        // exposes it as 1001L.
        DataStoreUtils.write(app, DataStoreUtils.EMPLOYEE_ID, "1001")
        // Returned so that a test can load more data with the same session.
        token
    }

    /**
     * OrderActivity as HomeFragment starts it, started once its session has been read; with [loaded], the day's
     * visits are first refreshed from the stand-in (as the call plan refreshes them) through its own view model.
     */
    private fun openTodaysOrders(loaded: Boolean): Pair<ActivityController<OrderActivity>, OrderFragment> {
        // Only create() runs here, so the session can be read and the view model filled before
        // start and resume show the fragment.
        val controller = Robolectric.buildActivity(OrderActivity::class.java, Intent(app, OrderActivity::class.java)).create()
        val activity = controller.get()
        // employeeId reaches 1001 only once the activity has read the DataStore written by
        // backendWithTodaysOrders. token and employeeId are passed to getVisitList below, so this
        // wait must come first.
        waitUntil { activity.employeeId == 1001L }
        if (loaded) {
            // ViewModelProvider(activity) returns the activity-scoped instance, which is shared
            // with any owner that asks the activity's store for OrderViewModel.
            val viewModel = ViewModelProvider(activity)[OrderViewModel::class.java]
            var visits: List<Visit>? = null
            // observeForever needs no lifecycle owner, so results are captured while the activity
            // is only created; only Success values are kept.
            viewModel.listOrderVisit.observeForever { if (it is Resource.Success) visits = it.data }
            viewModel.getVisitList(activity.token, activity.employeeId, today, isForceRefresh = true)
            // Waits until the visits together carry two sales orders, one for each moved visit.
            // Loading emissions leave visits null, and the sum stays short until both orders
            // arrive.
            waitUntil { visits?.sumOf { it.salesOrderDomain.size } == 2 }
        }
        // The remaining lifecycle runs only now. The controller is returned so that a test can
        // destroy it.
        controller.start().postCreate(null).resume().visible()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.orderContainer) as NavHostFragment
        // The cast fails if the nav host's first destination is not OrderFragment.
        return controller to host.childFragmentManager.primaryNavigationFragment as OrderFragment
    }

    private fun rows(rv: RecyclerView): List<ItemOrderDashboardBinding> {
        // An exact 480 by 2000 pixel measure and layout create the row views; only rows that fit
        // become children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 2000)
        return (0 until rv.childCount).map { ItemOrderDashboardBinding.bind(rv.getChildAt(it)) }
    }

    /** Opens today's orders after the day's visits are loaded, then the order of CUST-002 (a promotion applied). */
    private fun openOrderOfTokoSejahtera(): Pair<OrderActivity, OrderDetailFragment> {
        backendWithTodaysOrders()
        val (controller, orders) = openTodaysOrders(loaded = true)
        val activity = controller.get()
        val rv = FragmentOrderBinding.bind(orders.requireView()).rvList
        // There are two rows, one for each moved visit's order.
        waitUntil { (rv.adapter?.itemCount ?: 0) == 2 }
        // The row is chosen by customer name rather than position; clicking its root opens the
        // order detail.
        rows(rv).first { it.tvOrderCustomer.text == "Toko Sejahtera" }.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.orderContainer) as NavHostFragment
        val detail = host.childFragmentManager.primaryNavigationFragment as OrderDetailFragment
        // The detail counts as ready only once it has a view and its total text is filled, which
        // happens after the order loads.
        waitUntil { detail.view != null && FragmentAddOrderBinding.bind(detail.requireView()).tvTotalValue.text.isNotEmpty() }
        return activity to detail
    }

    @Test
    fun todaysOrdersShowTheSummaryAndAreSearchedByCustomer() {
        backendWithTodaysOrders()
        // nothing stored for today yet: the empty state and zero counters
        val (emptyDay, empty) = openTodaysOrders(loaded = false)
        val e = FragmentOrderBinding.bind(empty.requireView())
        waitUntil { e.tvCustomerValue.text.toString() == "0 Pelanggan" }
        assertEquals(View.VISIBLE, e.layoutEmptyData.visibility)
        assertEquals("0 Order", e.tvOrderSizeValue.text.toString())
        // Destroyed before the second activity is built, so only one OrderActivity is live at a
        // time.
        emptyDay.pause().stop().destroy()

        val (_, orders) = openTodaysOrders(loaded = true)
        val b = FragmentOrderBinding.bind(orders.requireView())
        // The adapter count is awaited because the refreshed visits reach the list asynchronously.
        waitUntil { (b.rvList.adapter?.itemCount ?: 0) == 2 }
        assertTrue(listOf(b.ivBack, b.tvTitle, b.rvList).all { onScreen(it) })
        assertEquals(View.GONE, b.layoutEmptyData.visibility)
        assertEquals("Order Hari Ini", b.tvTitle.text.toString())
        assertEquals("5 Pelanggan", b.tvCustomerValue.text.toString()) // the day's visits: 4 and 5, and the plan's 1 to 3
        assertEquals("2 Order", b.tvOrderSizeValue.text.toString())
        assertEquals("435.200", b.tvOrderValue.text.toString()) // 264.000 + 171.200 before tax
        // newest first, each with its amount after tax
        assertEquals(listOf("Toko Sejahtera" to "181.232", "Toko Makmur" to "293.040"),
            rows(b.rvList).map { it.tvOrderCustomer.text.toString() to it.tvOrderValue.text.toString() })

        // Upper-case MAKMUR still matches Toko Makmur. The rows are read right after setText with
        // no wait, so the filtering has to apply within that call.
        b.edSearch.setText("MAKMUR")
        assertEquals(listOf("Toko Makmur"), rows(b.rvList).map { it.tvOrderCustomer.text.toString() })
        // a name that no customer has: no rows, nothing else changes
        b.edSearch.setText("Toko Tidak Ada")
        assertEquals(0, b.rvList.adapter!!.itemCount)
        // The summary stays at 2 Order: the search filters only the list.
        assertEquals("2 Order", b.tvOrderSizeValue.text.toString())
        b.edSearch.setText("")
        // Clearing the text brings both rows back.
        assertEquals(2, b.rvList.adapter!!.itemCount)
    }

    @Test
    fun oneOrderShowsItsLinesDiscountTaxAndTotal() {
        val (_, detail) = openOrderOfTokoSejahtera()
        val b = FragmentAddOrderBinding.bind(detail.requireView())
        assertEquals("Info Order", b.tvTitle.text.toString())
        assertEquals("SO-20250108-0002", b.tvOrderNumberValue.text.toString())
        assertEquals(View.GONE, b.cvRemark.visibility) // its remark is blank
        assertEquals(View.VISIBLE, b.cvDeliveryDate.visibility)
        // read only: no editing controls
        assertEquals(View.GONE, b.clSave.visibility)
        // isShown is false when the view or any ancestor is not visible, so hiding clSave hides
        // the button with it.
        assertFalse(b.btnSave.isShown)
        assertEquals(View.GONE, b.ivDeleteOrder.visibility)
        assertEquals(2, b.llInfoOrder.childCount)
        assertEquals("2 Produk Terjual", b.tvTotalProduct.text.toString())
        // Subtotal 96.000 (1 KRT of Teh Botol) + 80.000 (10 PCS), the Teh Botol discount, then the tax row
        val promoRows = (0 until b.llInfoPromo.childCount - 1).map { ItemInfoPromoBinding.bind(b.llInfoPromo.getChildAt(it)) }
        assertEquals(listOf("Subtotal" to "176.000", "Teh Botol 350ml" to "(4.800)"),
            promoRows.map { it.tvName.text.toString() to it.tvPrice.text.toString() })
        val taxRow = ItemInfoTaxBinding.bind(b.llInfoPromo.getChildAt(b.llInfoPromo.childCount - 1))
        // The figures add up: 176.000 − 4.800 + 10.032 = 181.232, the grand total. 10.032 is also
        // exactly 11% of 91.200, the Teh Botol line after its discount.
        assertEquals("10.032", taxRow.tvPrice.text.toString())
        assertEquals("4.800", b.tvSavingPrice.text.toString())
        assertEquals("181.232", b.tvGrandTotalPrice.text.toString())
        assertTrue(onScreen(b.tvGrandTotalPrice))
        // The bottom total repeats the grand total after tax.
        assertEquals("181.232", b.tvTotalValue.text.toString())
    }

    @Test
    fun anOrderWithAPromotionOpensItsPromotionBreakdown() {
        // the stand-in's promotions (the first runs to the end of next month) loaded as LoadingActivity loads them
        val token = backendWithTodaysOrders()
        // Moves the first promotion's endDate a month ahead and stores all promotions before the
        // order is opened, so the detail finds the promotion already in the database.
        runBlocking(Dispatchers.IO) {
            TestBackend.stub.state().getAsJsonArray("productPromotions")[0].asJsonObject
                .addProperty("endDate", DateUtils.getCurrentDateTime().plusMonths(1).toString("yyyy-MM-dd"))
            val client = TestBackend.client(app)
            val db = DatabaseModule().let { it.provideProductPromotionDao(it.provideDatabase(app)) }
            ProductPromotionRepository(
                RemoteProductPromotionDataSource(NetworkModule.provideProductPromotionApi(NetworkModule.provideRetrofit(client))),
                LocalProductPromotionDataSource(db), AppExecutors()
            ).getProductPromotionFromRemote(token, true).first { it is Resource.Success }
        }
        val (_, detail) = openOrderOfTokoSejahtera()
        val b = FragmentAddOrderBinding.bind(detail.requireView())
        // the saving line leads to the breakdown
        assertEquals(View.VISIBLE, b.touchAreaPromoEditInfo.visibility)
        assertEquals(View.VISIBLE, b.ivPromotionInfo.visibility)
        // the breakdown the promotion screen lists: one applied promotion over the Teh Botol line
        val breakdown = detail.promotionViewModel.getPromotionWithProductModel(detail.listItemSalesOrder)
        assertEquals(1, breakdown.size)
        with(breakdown[0]) {
            assertEquals("Diskon Teh Botol 5%", promotion.name)
            assertTrue(isApplied)
            assertEquals(listOf("Teh Botol 350ml"), products.map { it.product.name })
            // 96.000 falls to 91.200 under the 5% discount: 96.000 × 0.05 = 4.800, the saving the
            // detail shows.
            assertEquals(96000, oldAmount)
            assertEquals(91200, newAmount)
        }
    }
}
