/*
 * Drives StockOutletActivity under Robolectric for visit 1, over the product catalogue that
 * CatalogueFromBackend loads before each test, and checks results both on screen and in the stock
 * table through a DAO built here. Each test opens the activity with editable extras and reaches
 * the add-stock sheet by tapping a product row. The top page is taken as the last child fragment
 * of the nav host, so the sheet helpers must be called after the tap that navigates to it. Stock
 * rows are seeded and checked with DAO calls wrapped in io.
 */
package com.torritia.mbi.ui.stockOutlet

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.data.source.local.entitiy.StockOutletEntity
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.onScreen
import com.torritia.mbi.ui.products.CatalogueFromBackend
import com.torritia.mbi.ui.products.CatalogueFromBackend.io
import com.torritia.mbi.ui.products.CatalogueFromBackend.waitFor
import com.torritia.mbi.ui.stockOutlet.bottomsheet.BottomSheetAddStockFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StockOutletActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * Built lazily from a fresh DatabaseModule, so it is created only once a test first touches
     * the stock table.
     */
    private val stockDao by lazy { DatabaseModule().let { it.provideStockOutletDao(it.provideDatabase(app)) } }

    @Before
    fun loadCatalogue() {
        // Runs before each test: both tests look products up by code, and the second expects
        // exactly three of them in the add dialog.
        CatalogueFromBackend.load(app)
    }

    /** StockOutletActivity as the visit's "others" sheet starts it for visit 1 (CUST-001). */
    private fun open(): StockOutletActivity {
        // Extras for visit 1 with read mode off, so the add button and saving are offered;
        // customer_domain carries the customer as JSON.
        val intent = Intent(app, StockOutletActivity::class.java)
            .putExtra("VISIT_ID", 1L)
            .putExtra("customer_domain", """{"customerId":1,"customerCode":"CUST-001","name":"Toko Maju"}""")
            .putExtra("IS_READ_MODE", false)
        // setup() takes the activity through create, start, resume and visible, so its first page
        // is attached when this returns.
        return Robolectric.buildActivity(StockOutletActivity::class.java, intent).setup().get()
    }

    /**
     * The top page of the nav host: the add-stock sheet once a row is tapped, null while the host
     * has no child fragments.
     */
    private fun StockOutletActivity.current(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.stockOutletNavHost)?.childFragmentManager?.fragments?.lastOrNull()

    /**
     * Searches all child fragments rather than the top one, so the list is still found while the
     * sheet or the catalogue lies over it; first throws if the list page has left the manager.
     */
    private fun StockOutletActivity.stockList(): RecyclerView =
        supportFragmentManager.findFragmentById(R.id.stockOutletNavHost)!!.childFragmentManager.fragments
            .first { it is StockOutletFragment }.requireView().findViewById(R.id.rvProduct)

    /** Lays the list out and taps the row of the product code. */
    private fun RecyclerView.tap(code: String) {
        // View holders exist only after layout, so the list is measured and laid out on a 1080 by
        // 1920 area first; a code missing from the bound rows makes first throw.
        measure(0, 0); layout(0, 0, 1080, 1920)
        (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvProductCode).text == code }.performClick()
    }

    /**
     * Waits until the sheet is the top fragment and has its view, because the tap navigates to it
     * asynchronously.
     */
    private fun StockOutletActivity.sheet(): BottomSheetAddStockFragment {
        waitFor { (current() as? BottomSheetAddStockFragment)?.view != null }
        return current() as BottomSheetAddStockFragment
    }

    /**
     * Each unit layout holds its own edValueUnit field, so the field is searched inside the given
     * layout only.
     */
    private fun View.unit(layout: Int): EditText = findViewById<View>(layout).findViewById(R.id.edValueUnit)

    /**
     * Gathers the text of every TextView beneath the view, EditTexts included, depth first, so a
     * message is found without knowing which view shows it.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Two seeded rows on different visits: only visit 1's is listed, with its quantity shown
     * spread over the product's three units.
     */
    @Test
    fun listsTheVisitsStockPerUnitAndRemovesAStockSetToZero() {
        // 30 PCS of Teh Botol counted at this visit, 5 at another visit
        io { stockDao.insertStockOutlet(StockOutletEntity(0, 1, 1, 30)) }
        // The row that must survive the deletion below: product 3 on visit 2.
        io { stockDao.insertStockOutlet(StockOutletEntity(0, 2, 3, 5)) }
        val activity = open()
        // One row, not two: the other visit's stock is left out of the list.
        waitFor { activity.stockList().adapter?.itemCount == 1 }
        activity.stockList().measure(0, 0); activity.stockList().layout(0, 0, 1080, 1920)
        val row = activity.stockList().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("PRD-001", row.findViewById<TextView>(R.id.tvProductCode).text.toString())
        assertEquals("1 KRT, 1 PAK, 0 PCS", row.findViewById<TextView>(R.id.tvQuantity).text.toString())

        // every unit set to 0 turns Save into Delete, which removes the visit's stock
        activity.stockList().tap("PRD-001")
        val sheet = activity.sheet().requireView()
        // All three units are set to zero, which is what switches the button below.
        listOf(R.id.baseUnitLayout, R.id.secondUnitLayout, R.id.thirdUnitLayout).forEach { sheet.unit(it).setText("0") }
        val save = sheet.findViewById<TextView>(R.id.btnSave)
        // The label follows the fields' edits, so the test waits for it before clicking.
        waitFor { save.text.toString() == BottomSheetAddStockFragment.DELETE }
        save.performClick()
        waitFor { activity.stockList().adapter?.itemCount == 0 }
        assertTrue(io { stockDao.getStockOutletByVisitIdAndProductId(productId = 1, visitId = 1) }.isEmpty())
        // The other visit's row is untouched by the deletion.
        assertEquals(1, io { stockDao.getStockOutletByVisitIdAndProductId(productId = 3, visitId = 2) }.size)
    }

    @Test
    fun addsAndUpdatesAProductsStockAndRefusesAQuantityThatIsNoNumber() {
        val activity = open()
        activity.findViewById<View>(R.id.fabAdd).performClick()
        // Three rows is the whole catalogue before any search.
        waitFor { (activity.current() as? AddProductStockFragment)?.view?.findViewById<RecyclerView>(R.id.rvProduct)?.adapter?.itemCount == 3 }
        val catalogue = activity.current()!!.requireView()
        // the dialog is wide enough for the products' names
        assertTrue(onScreen(catalogue.findViewById<RecyclerView>(R.id.rvProduct).getChildAt(0).findViewById(R.id.tvProductName), screen = false))
        // The search narrows the catalogue to a single product, PRD-003.
        catalogue.findViewById<EditText>(R.id.edSearch).setText("keripik")
        waitFor { catalogue.findViewById<RecyclerView>(R.id.rvProduct).adapter?.itemCount == 1 }
        catalogue.findViewById<RecyclerView>(R.id.rvProduct).tap("PRD-003")

        // a quantity that is no number is refused with a message, and nothing is stored
        val sheet = activity.sheet().requireView()
        // "2x" is refused: the message appears and no row for product 3 on visit 1 is written.
        sheet.unit(R.id.baseUnitLayout).setText("2x")
        // Searched from the window's root, so the message is found wherever the sheet shows it.
        waitFor { "Quantity harus berupa angka" in sheet.rootView.texts() }
        assertTrue(io { stockDao.getStockOutletByVisitIdAndProductId(productId = 3, visitId = 1) }.isEmpty())

        sheet.unit(R.id.baseUnitLayout).setText("7")
        sheet.findViewById<View>(R.id.btnSave).performClick()
        // singleOrNull gives null for zero or several rows, so this wait also fails if saving
        // inserted a duplicate.
        waitFor { io { stockDao.getStockOutletByVisitIdAndProductId(productId = 3, visitId = 1) }.singleOrNull()?.baseUnitQty == 7 }
        // back on the outlet's list, the new stock is shown
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.stockList().adapter?.itemCount == 1 }

        // opening it again updates the same stock
        activity.stockList().tap("PRD-003")
        val again = activity.sheet().requireView()
        // Reopening the saved product prefills its stored base quantity.
        assertEquals("7", again.unit(R.id.baseUnitLayout).text.toString())
        again.unit(R.id.baseUnitLayout).setText("12")
        again.findViewById<View>(R.id.btnSave).performClick()
        // Again singleOrNull: 12 must replace 7 in the same row rather than add a second one.
        waitFor { io { stockDao.getStockOutletByVisitIdAndProductId(productId = 3, visitId = 1) }.singleOrNull()?.baseUnitQty == 12 }
    }
}
