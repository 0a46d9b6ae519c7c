/*
 * Drives the app under Robolectric from the order list to the promotion breakdown of a stored
 * order. loadFromBackend edits the test backend's JSON so that visits 4 and 5 and their orders
 * fall on today and the first promotion is still running. It then logs in, saves products and
 * promotions into the database, and saves the token and employee id into DataStore. The test
 * creates OrderActivity, refreshes today's visits through its view model, opens Toko Sejahtera's
 * order and its promotion info, and checks the breakdown's row, its product list and the way back.
 * Every wait goes through waitUntil, which runs the main looper until the screen catches up.
 */
package com.torritia.mbi.ui.visit.addOrder

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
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
import com.torritia.mbi.databinding.FragmentSalesOrderPromotionDetailBinding
import com.torritia.mbi.databinding.ItemOrderDashboardBinding
import com.torritia.mbi.databinding.ItemSalesOrderPromotionBinding
import com.torritia.mbi.databinding.ItemSalesOrderPromotionProductBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.order.OrderActivity
import com.torritia.mbi.ui.order.OrderDetailFragment
import com.torritia.mbi.ui.order.OrderViewModel
import com.torritia.mbi.ui.visit.addOrder.promotionDetail.SalesOrderPromotionDetailFragment
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The promotion breakdown of a stored order, opened from the order's saving line in today's orders
 * (OrderActivity, started as the dashboard's order card starts it). The stand-in's visits 4 and 5
 * (one order each) are moved to today; Toko Sejahtera's order has 1 KRT of Teh Botol (96.000) under
 * "Diskon Teh Botol 5%" (4.800 off). Products and promotions as the loading step saves them.
 */
@RunWith(RobolectricTestRunner::class)
class SalesOrderPromotionDetailTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * Today in the system zone as yyyy-MM-dd, the date written onto the visits and asked for when
     * refreshing them.
     */
    private val today = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")

    /**
     * Polls for up to 20 seconds, running pending main-looper tasks and sleeping 20 ms between
     * checks; the final assert fails the test if the condition never held.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun loadFromBackend(): String = runBlocking(Dispatchers.IO) {
        val stub = TestBackend.useFrom(app)
        // Visits are matched on id and sales orders on visitId; addProperty edits the objects
        // inside the JSON that state() returns.
        for (name in listOf("visits", "salesOrders")) stub.state().getAsJsonArray(name).map { it.asJsonObject }
            .filter { (if (name == "visits") it["id"] else it["visitId"]).asLong in listOf(4L, 5L) }
            .forEach { it.addProperty("visitDate", today) }
        // Only the first promotion's end date moves, to one month from now.
        stub.state().getAsJsonArray("productPromotions")[0].asJsonObject
            .addProperty("endDate", DateUtils.getCurrentDateTime().plusMonths(1).toString("yyyy-MM-dd"))
        val retrofit = NetworkModule.provideRetrofit(TestBackend.client(app))
        // Logs in as sales1 and keeps the returned id token, prefixed as a Bearer value, for the
        // repository calls.
        val token = "Bearer " + NetworkModule.provideLoginApi(retrofit).login(BodyLogin("sales1", "sales123", false)).idToken
        val module = DatabaseModule()
        val db = module.provideDatabase(app)
        // Each repository flow is collected until its first Success, so the method returns only
        // after the products, and then the promotions, have been stored.
        ProductRepository(app, RemoteProductDataSource(NetworkModule.provideProductApi(retrofit)),
            LocalProductDataSource(module.provideProductDao(db)), LocalProductPromotionDataSource(module.provideProductPromotionDao(db)),
            LocalMustStockDataSource(module.provideMustStockDao(db)), AppExecutors()
        ).getProductList(token, true, null, 1L).first { it is Resource.Success }
        ProductPromotionRepository(
            RemoteProductPromotionDataSource(NetworkModule.provideProductPromotionApi(retrofit)),
            LocalProductPromotionDataSource(module.provideProductPromotionDao(db)), AppExecutors()
        ).getProductPromotionFromRemote(token, true).first { it is Resource.Success }
        // 1001 is the employee id the test later waits for the activity to hold.
        DataStoreUtils.write(app, DataStoreUtils.TOKEN, token)
        DataStoreUtils.write(app, DataStoreUtils.EMPLOYEE_ID, "1001")
        token
    }

    /**
     * Measures and lays the group out at exactly 480 × 2000 px so that a RecyclerView has its rows
     * as children, then returns those children in order.
     */
    private fun laidOut(view: ViewGroup): List<View> {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 2000)
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    @Test
    fun theBreakdownOfAStoredOrderListsItsPromotionAndProducts() {
        loadFromBackend()
        // Only created here; the activity goes on through start and resume only after today's
        // visits have been refreshed.
        val controller = Robolectric.buildActivity(OrderActivity::class.java, Intent(app, OrderActivity::class.java)).create()
        val activity = controller.get()
        waitUntil { activity.employeeId == 1001L }
        // the day's visits refreshed from the stand-in, as the call plan refreshes them
        val viewModel = ViewModelProvider(activity)[OrderViewModel::class.java]
        var visits: List<Visit>? = null
        // observeForever delivers results without a started lifecycle, and only Success data is
        // kept.
        viewModel.listOrderVisit.observeForever { if (it is Resource.Success) visits = it.data }
        viewModel.getVisitList(activity.token, activity.employeeId, today, isForceRefresh = true)
        // Visits 4 and 5 carry one order each, so a total of 2 shows the refresh returned both as
        // today's.
        waitUntil { visits?.sumOf { it.salesOrderDomain.size } == 2 }
        controller.start().postCreate(null).resume().visible()
        val host = activity.supportFragmentManager.findFragmentById(R.id.orderContainer) as NavHostFragment
        // The nav host's current destination, read again on each call because navigation replaces
        // it.
        val screen = { host.childFragmentManager.primaryNavigationFragment }
        waitUntil { screen()?.view != null }
        val orders = FragmentOrderBinding.bind(screen()!!.requireView()).rvList
        waitUntil { (orders.adapter?.itemCount ?: 0) == 2 }
        // Lays out the order list and clicks the card whose customer is Toko Sejahtera.
        laidOut(orders).first { ItemOrderDashboardBinding.bind(it).tvOrderCustomer.text.toString() == "Toko Sejahtera" }.performClick()
        waitUntil { screen() is OrderDetailFragment && screen()?.view != null }
        // The order detail screen's view is bound with the add-order layout.
        val order = FragmentAddOrderBinding.bind(screen()!!.requireView())
        waitUntil { order.touchAreaPromoEditInfo.visibility == View.VISIBLE }
        order.touchAreaPromoEditInfo.performClick()

        waitUntil { screen() is SalesOrderPromotionDetailFragment && screen()?.view != null }
        val d = FragmentSalesOrderPromotionDetailBinding.bind(screen()!!.requireView())
        // Waits for loading to end with exactly one promotion row.
        waitUntil { d.progressBar.visibility == View.GONE && (d.rvPromotion.adapter?.itemCount ?: 0) == 1 }
        // read only: no select-all, no save, no checkmarks
        assertEquals(listOf(View.GONE, View.GONE), listOf(d.tvSelectAll.visibility, d.clSave.visibility))
        val row = ItemSalesOrderPromotionBinding.bind(laidOut(d.rvPromotion).single())
        // 96.000 less 5%, which is 4.800, gives 91.200.
        assertEquals(listOf("Diskon Teh Botol 5%", "-5%", "96.000", "91.200"),
            listOf(row.tvPromotionName, row.tvPromotionPercentage, row.tvOldAmount, row.tvNewAmount).map { it.text.toString() })
        // The strikethrough covers the first six characters, which are all of "96.000".
        assertTrue((row.tvOldAmount.text as Spanned).getSpans(0, 6, StrikethroughSpan::class.java).isNotEmpty())
        assertEquals(View.GONE, row.ivCheckmark.visibility)
        // its products, folded until asked for
        assertEquals(View.GONE, row.rvProduct.visibility)
        row.llSeeProduct.performClick()
        assertEquals(View.VISIBLE, row.rvProduct.visibility)
        assertEquals("Sembunyikan produk", row.tvSeeProduct.text.toString())
        val product = ItemSalesOrderPromotionProductBinding.bind(laidOut(row.rvProduct).single())
        // The order's 1 KRT shows as x24, with the same old and new prices as the promotion row.
        assertEquals(listOf("PRD-001", "Teh Botol 350ml", "x24", "96.000", "91.200"),
            listOf(product.tvProductId, product.tvProductName, product.tvProductQty, product.tvOldPrice, product.tvNewPrice).map { it.text.toString() })

        // Back leaves the breakdown and returns to the order detail screen.
        d.ivBack.performClick()
        waitUntil { screen() is OrderDetailFragment && screen()?.view != null }
    }
}
