/*
 * Tests the product catalogue screens under Robolectric. Each test starts from
 * CatalogueFromBackend.load, which logs in and fills the database with the backend's products.
 * openTab starts ProductsActivity and keeps selecting the requested ViewPager2 page until that
 * page's fragment exists, and waitFor runs the main looper while IO loading posts its results
 * back. The sold-tab test first writes two of today's orders straight into SalesOrderDao, then
 * checks the totals and the detail sheet opened from a row.
 */
package com.torritia.mbi.ui.products

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.data.source.local.entitiy.ItemOrderEntity
import com.torritia.mbi.data.source.local.entitiy.SalesOrderEntity
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.products.CatalogueFromBackend.waitFor
import com.torritia.mbi.ui.products.bottomsheet.BottomSheetDetailProductOrderFragment
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    /**
     * Runs before each test, so every test starts with the token written and the catalogue stored.
     */
    @Before
    fun loadCatalogue() {
        CatalogueFromBackend.load(app)
    }

    /** ProductsActivity as the dashboard starts it (no extras); its tab page "f<position>". */
    private fun openTab(position: Int): Pair<ProductsActivity, Fragment> {
        // Built without intent extras, as the dashboard starts it; setup() runs the lifecycle
        // through to visible.
        val activity = Robolectric.buildActivity(ProductsActivity::class.java).setup().get()
        lateinit var page: Fragment
        // The page index is set again on every pass, because ProductFragment and its ViewPager2
        // may not exist yet on the first passes. The loop ends once the page's fragment is found.
        waitFor {
            val host = activity.supportFragmentManager.findFragmentById(R.id.container_product)
            val productFragment = host?.childFragmentManager?.primaryNavigationFragment as? ProductFragment
            (productFragment?.view?.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager))?.currentItem = position
            // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, and
            // the item id defaults to the position.
            productFragment?.childFragmentManager?.findFragmentByTag("f$position")?.also { page = it } != null
        }
        return activity to page
    }

    private fun Fragment.rvProduct() = requireView().findViewById<RecyclerView>(R.id.rvProduct)

    @Test
    fun catalogueListsTheBackendProductsAndTheSearchNarrowsThem() {
        val (activity, allProducts) = openTab(0)
        // Three products come from the backend catalogue.
        waitFor { allProducts.rvProduct().adapter?.itemCount == 3 }

        // The search field belongs to the activity, not to the page, yet it narrows the page's
        // list.
        activity.findViewById<EditText>(R.id.edSearch).setText("keripik")
        waitFor { allProducts.rvProduct().adapter?.itemCount == 1 }
        // a distributor's own code finds its product too
        activity.findViewById<EditText>(R.id.edSearch).setText("dst1-tb350")
        waitFor { allProducts.rvProduct().adapter?.itemCount == 1 }
    }

    /** Two orders of today, stored through SalesOrderDao as the order screens store them. */
    private fun storeTodaysOrders() {
        // Today in the device's time zone, so the stored orders fall on the local day.
        val today = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")
        val dao = DatabaseModule().let { it.provideSalesOrderDao(it.provideDatabase(app)) }
        // Each order is dated today at 09:00, with salesAmountAfterTax equal to salesAmount and no
        // tax, so the sold total is 40.000 + 8.000 = 48.000.
        fun order(no: String, amount: Long) = SalesOrderEntity(
            no, today + "T09:00:00", 1, false, salesAmount = amount, remark = "", estimatedDeliveryDate = today,
            salesAmountAfterTax = amount, tax = null
        )
        // The PAK second unit, with a conversion of 6, is set only when second > 0; otherwise both
        // fields stay null.
        fun item(no: String, code: String, base: Int, second: Int, price: Int) = ItemOrderEntity(
            orderNumber = no, baseUnitQty = base, productCode = code, secondUnitQty = second, sellingPrice = price,
            secondUnitConversion = if (second > 0) 6 else null, promotionsApplied = emptyList(), firstUnitName = "PCS",
            secondUnitName = if (second > 0) "PAK" else null, thirdUnitName = null, taxAmount = 0.0
        )
        // The inserts run through CatalogueFromBackend.io, orders first and then their items.
        CatalogueFromBackend.io {
            dao.insert(order("SO-1", 40_000))
            dao.insert(order("SO-2", 8_000))
            dao.insert(listOf(item("SO-1", "PRD-001", 4, 1, 4000), item("SO-2", "PRD-003", 1, 0, 8000)))
        }
    }

    @Test
    fun soldTabShowsTodaysSoldProductsWithTheTotalAndOpensTheirDetailSheet() {
        storeTodaysOrders()
        val (activity, sold) = openTab(1)
        // There is one row per sold product: PRD-001 from SO-1 and PRD-003 from SO-2.
        waitFor { sold.rvProduct().adapter?.itemCount == 2 }
        assertEquals("48.000", sold.requireView().findViewById<TextView>(R.id.tvTotalValue).text.toString())
        assertEquals("2 Produk Terjual", sold.requireView().findViewById<TextView>(R.id.tvTotalProduct).text.toString())

        // tapping the sold Teh Botol opens its detail sheet with the ordered quantities
        sold.rvProduct().measure(0, 0); sold.rvProduct().layout(0, 0, 1080, 1920)
        // The measure and layout above create the view holders, and !! requires both positions to
        // be laid out. The row is chosen by product code rather than by position.
        val row = (0 until 2).map { sold.rvProduct().findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvProductCode).text == "PRD-001" }
        row.performClick()
        lateinit var sheet: BottomSheetDetailProductOrderFragment
        // Looks for the sheet in the nav host's child fragment manager until it exists and has a
        // view.
        waitFor {
            val host = activity.supportFragmentManager.findFragmentById(R.id.container_product)!!
            (host.childFragmentManager.fragments.firstOrNull { it is BottomSheetDetailProductOrderFragment }
                as? BottomSheetDetailProductOrderFragment)?.also { sheet = it }?.view != null
        }
        val view = sheet.requireView()
        assertEquals("Teh Botol 350ml", view.findViewById<TextView>(R.id.tvProductName).text.toString())
        val base = view.findViewById<android.view.View>(R.id.baseUnitLayout)
        val second = view.findViewById<android.view.View>(R.id.secondUnitLayout)
        // 4 base units and 1 second unit, as stored for SO-1's PRD-001 line.
        assertEquals("4", base.findViewById<TextView>(R.id.tvValueUnit).text.toString())
        assertEquals("1", second.findViewById<TextView>(R.id.tvValueUnit).text.toString())
        // 4 PCS + 1 PAK of 6 = 10 PCS at 4.000
        assertEquals("40.000", view.findViewById<TextView>(R.id.tvTotalValue).text.toString())
    }
}
