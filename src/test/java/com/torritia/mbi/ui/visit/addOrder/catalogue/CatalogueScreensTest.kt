package com.torritia.mbi.ui.visit.addOrder.catalogue

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.ProductPromotionRepository
import com.torritia.mbi.data.source.local.datasource.LocalProductPromotionDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteProductPromotionDataSource
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentAllCatalogueBinding
import com.torritia.mbi.databinding.FragmentBottomSheetAddOrderBinding
import com.torritia.mbi.databinding.FragmentBottomSheetOrBinding
import com.torritia.mbi.databinding.FragmentCatalogueBinding
import com.torritia.mbi.databinding.FragmentCheckInBinding
import com.torritia.mbi.databinding.FragmentDetailPromotionCatalogueBinding
import com.torritia.mbi.databinding.FragmentDetailVisitBinding
import com.torritia.mbi.databinding.FragmentListPromotionBinding
import com.torritia.mbi.databinding.FragmentOrderListBinding
import com.torritia.mbi.databinding.FragmentAddOrderBinding
import com.torritia.mbi.databinding.FragmentVisitBinding
import com.torritia.mbi.databinding.FragmentVisitBottomSheetBinding
import com.torritia.mbi.databinding.ItemFilterSortBinding
import com.torritia.mbi.databinding.ItemListProductBinding
import com.torritia.mbi.databinding.ItemNewsBinding
import com.torritia.mbi.databinding.ItemProductOrBinding
import com.torritia.mbi.databinding.ItemVisitBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.extension.toString
import com.torritia.mbi.service.LocationService
import com.torritia.mbi.ui.products.CatalogueFromBackend
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.addOrder.AddOrderFragment
import com.torritia.mbi.ui.visit.addOrder.bottomsheet.BottomSheetAddOrderFragment
import com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.bottomSheetOR.BottomSheetOrFragment
import com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.detailPromotion.DetailPromotionCatalogueFragment
import com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.listPromotion.ListPromotionFragment
import com.torritia.mbi.ui.visit.addOrder.catalogue.bottomsheet.CatalogueBottomSheetFragment
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend.locateAt
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend.waitFor
import com.torritia.mbi.ui.visit.callplan.visit.VisitFragment
import com.torritia.mbi.ui.visit.checkin.CheckInFragment
import com.torritia.mbi.ui.visit.detailcallplan.DetailVisitFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The order's catalogue, reached as a salesman reaches it: VisitActivity started as the home
 * screen's "start visit" button starts it, a check-in at Toko Makmur (CUST-001, today's visit 1)
 * while standing there, a new order from the check-in's order tab, and its catalogue. The session,
 * call plan, products and promotions are those the loading step saves from the backend stand-in;
 * Air Mineral (PRD-002) is out of stock there, and both of its promotions run until next month
 * (the first over Teh Botol, the second an OR over the snack group, i.e. Keripik Singkong).
 */
@RunWith(RobolectricTestRunner::class)
class CatalogueScreensTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    @Before
    fun loadFromBackend() {
        val stub = TestBackend.useFrom(app)
        runBlocking(Dispatchers.IO) {
            stub.state().getAsJsonArray("products").map { it.asJsonObject }.forEach {
                it.addProperty("stock", if (it["id"].asLong == 2L) 0 else 500)
            }
            stub.state().getAsJsonArray("warehouseStocks").map { it.asJsonObject }.forEach {
                it.addProperty("quantity", if (it["productId"].asLong == 2L) 0 else 500)
            }
            stub.state().getAsJsonArray("productPromotions").map { it.asJsonObject }.forEach {
                it.addProperty("startDate", "2025-01-01")
                it.addProperty("endDate", DateUtils.getCurrentDateTime().plusMonths(1).toString("yyyy-MM-dd"))
            }
        }
        CallPlanFromBackend.load(app, todays = listOf(1))
        val token = CatalogueFromBackend.load(app)
        runBlocking(Dispatchers.IO) {
            val retrofit = NetworkModule.provideRetrofit(TestBackend.client(app))
            val db = DatabaseModule().let { it.provideProductPromotionDao(it.provideDatabase(app)) }
            ProductPromotionRepository(
                RemoteProductPromotionDataSource(NetworkModule.provideProductPromotionApi(retrofit)),
                LocalProductPromotionDataSource(db), AppExecutors()
            ).getProductPromotionFromRemote(token, true).first { it is Resource.Success }
        }
    }

    private fun laidOut(view: ViewGroup): List<View> {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 2000)
        return (0 until view.childCount).map { view.getChildAt(it) }
    }

    /** Lays the screen out (480 x 2000 px), so that pagers make their pages. */
    private fun layOut(fragment: Fragment) = laidOut(fragment.requireActivity().window.decorView as ViewGroup)

    private fun screen(host: NavHostFragment): Fragment? = host.childFragmentManager.primaryNavigationFragment

    private inline fun <reified T : Fragment> shown(host: NavHostFragment): T {
        waitFor { host.childFragmentManager.fragments.any { it is T && it.view != null } }
        return host.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** Checks in at Toko Makmur, starts a new order from the order tab and opens its catalogue. */
    private fun openCatalogue(): Triple<VisitActivity, NavHostFragment, CatalogueFragment> {
        locateAt(-6.9175, 107.6091)
        // LocationService bound as Android binds it; no visit left open by an earlier test
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationService::class.java), service.onBind(Intent(app, LocationService::class.java)))
        runBlocking { DataStoreUtils.remove(app, DataStoreUtils.CURRENT_VISIT_KEY) }
        val controller = Robolectric.buildActivity(VisitActivity::class.java, Intent(app, VisitActivity::class.java)).create()
        val activity = controller.get()
        waitFor { activity.employeeId == 1001L }
        controller.start().postCreate(null).resume().visible()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        waitFor { screen(host) is VisitFragment && screen(host)?.view != null }

        val plan = FragmentVisitBinding.bind(screen(host)!!.requireView()).rvCustomer
        waitFor { plan.adapter?.itemCount == 1 }
        laidOut(plan).first { ItemVisitBinding.bind(it).tvCustomerName.text.toString() == "Toko Makmur" }.performClick()
        val detail = FragmentDetailVisitBinding.bind(shown<DetailVisitFragment>(host).requireView())
        waitFor {
            if (screen(host) !is CheckInFragment) detail.btnCheckIn.performClick()
            screen(host) is CheckInFragment && screen(host)?.view != null
        }

        val checkIn = screen(host) as CheckInFragment
        waitFor { checkIn.view?.visibility == View.VISIBLE } // shown once the visit is loaded
        waitFor {
            FragmentCheckInBinding.bind(checkIn.requireView()).viewPager.currentItem = 1 // the order tab
            layOut(checkIn)
            checkIn.childFragmentManager.findFragmentByTag("f1")?.view != null
        }
        FragmentOrderListBinding.bind(checkIn.childFragmentManager.findFragmentByTag("f1")!!.requireView()).cvAddOrder.performClick()
        waitFor { screen(host) is AddOrderFragment && screen(host)?.view != null }
        FragmentAddOrderBinding.bind(screen(host)!!.requireView()).ivSeeCatalogue.performClick()
        waitFor { screen(host) is CatalogueFragment && screen(host)?.view != null }
        return Triple(activity, host, screen(host) as CatalogueFragment)
    }

    /** The "all products" tab of the catalogue and the names it lists. */
    private fun allTab(catalogue: CatalogueFragment): FragmentAllCatalogueBinding {
        waitFor { layOut(catalogue); catalogue.childFragmentManager.findFragmentByTag("f0")?.view != null }
        return FragmentAllCatalogueBinding.bind(catalogue.childFragmentManager.findFragmentByTag("f0")!!.requireView())
    }

    private fun names(tab: FragmentAllCatalogueBinding) =
        laidOut(tab.rvAllOrder).map { ItemListProductBinding.bind(it).tvProductName.text.toString() }

    /** Waits until the tab lists [expected] (in any order), naming what it lists instead if it never does. */
    private fun shows(tab: FragmentAllCatalogueBinding, expected: List<String>) =
        try { waitFor { names(tab).sorted() == expected.sorted() } } catch (e: AssertionError) { throw AssertionError("listed: ${names(tab)}") }

    private fun FragmentCatalogueBinding.search(keyword: String, tab: FragmentAllCatalogueBinding, expected: List<String>) {
        edSearch.setText(keyword)
        shows(tab, expected)
    }

    /** The catalogue is searched, filtered by stock, and a failed search offers "did you mean". */
    @Test
    fun theCatalogueIsSearchedAndFilteredAndSuggestsAKeyword() {
        val (_, host, catalogue) = openCatalogue()
        val b = FragmentCatalogueBinding.bind(catalogue.requireView())
        val all = allTab(catalogue)
        // out-of-stock products are hidden at first
        shows(all, listOf("Teh Botol 350ml", "Keripik Singkong 100g"))
        assertEquals(View.GONE, b.ivFilterBadge.visibility)

        b.search("teh botl", all, emptyList())
        val notFound = all.layoutEmptySearch
        waitFor { notFound.tvSearchSuggestion.text.toString() == "teh botol" }
        assertEquals(View.VISIBLE, notFound.root.visibility)
        assertEquals(View.VISIBLE, notFound.tvSearchNotFound.visibility)
        notFound.tvSearchSuggestion.performClick()
        shows(all, listOf("Teh Botol 350ml"))
        assertEquals("teh botol", b.edSearch.text.toString())
        assertEquals(View.GONE, notFound.root.visibility)

        b.search("", all, listOf("Teh Botol 350ml", "Keripik Singkong 100g"))
        b.clFilter.performClick()
        val sheet = shown<CatalogueBottomSheetFragment>(host)
        laidOut(FragmentVisitBottomSheetBinding.bind(sheet.requireView()).rvItem)
            .first { ItemFilterSortBinding.bind(it).tvItem.text.toString() == "Tampilkan produk stok habis" }.performClick()
        shows(all, listOf("Teh Botol 350ml", "Air Mineral 600ml", "Keripik Singkong 100g"))
        assertEquals(View.VISIBLE, b.ivFilterBadge.visibility)
    }

    /**
     * The catalogue's search rule: a keyword matches a product's code or its distributor's code
     * (any case) or all the words of its name (any order); out-of-stock products stay hidden unless
     * they are the only match; a keyword like no product's name gets no suggestion.
     */
    @Test
    fun theSearchMatchesCodesOrNameWordsAndFallsBackToOutOfStockProducts() {
        val (_, _, catalogue) = openCatalogue()
        val b = FragmentCatalogueBinding.bind(catalogue.requireView())
        val all = allTab(catalogue)
        waitFor { names(all).size == 2 }
        // each result differs from the one before, so waiting for it cannot pass on a stale list
        b.search("PRD-003", all, listOf("Keripik Singkong 100g"))
        b.search("dst1-tb350", all, listOf("Teh Botol 350ml"))
        b.search("singkong KERIPIK", all, listOf("Keripik Singkong 100g"))
        b.search("prd-00", all, listOf("Teh Botol 350ml", "Keripik Singkong 100g"))
        b.search("mineral", all, listOf("Air Mineral 600ml"))
        assertEquals(View.GONE, all.layoutEmptySearch.root.visibility)

        b.search("xyz", all, emptyList())
        val notFound = all.layoutEmptySearch
        waitFor { notFound.root.visibility == View.VISIBLE && notFound.tvSearchSuggestion.visibility == View.GONE }
        assertEquals(View.GONE, notFound.tvSearchNotFound.visibility)
    }

    /** Opens the promotion list from the catalogue and the promotion called [name]. */
    private fun openPromotion(host: NavHostFragment, catalogue: CatalogueFragment, name: String): FragmentDetailPromotionCatalogueBinding {
        val b = FragmentCatalogueBinding.bind(catalogue.requireView())
        waitFor { b.ivPromo.visibility == View.VISIBLE }
        b.ivPromo.performClick()
        waitFor { screen(host) is ListPromotionFragment && screen(host)?.view != null }
        val list = FragmentListPromotionBinding.bind(screen(host)!!.requireView())
        waitFor { list.rvPromotion.adapter?.itemCount == 2 }
        laidOut(list.rvPromotion).first { ItemNewsBinding.bind(it).tvItemName.text.toString() == name }.performClick()
        waitFor { screen(host) is DetailPromotionCatalogueFragment && screen(host)?.view != null }
        val detail = FragmentDetailPromotionCatalogueBinding.bind(screen(host)!!.requireView())
        waitFor { detail.detailPromo.tvName.text.toString() == name && (screen(host) as DetailPromotionCatalogueFragment).products.size == 3 }
        return detail
    }

    /** A promotion is picked from the catalogue's list and its product is added to the order. */
    @Test
    fun aPromotionIsBrowsedAndItsProductsAreAddedToTheOrder() {
        val (activity, host, catalogue) = openCatalogue()
        waitFor { names(allTab(catalogue)).size == 2 }
        val detail = openPromotion(host, catalogue, "Diskon Teh Botol 5%")
        assertEquals("Diskon", detail.detailPromo.tvDiscountTitle.text.toString())
        detail.btnAddProduct.performClick()

        // its one product, in the order sheet as the first and last of the promotion's run
        val sheet = FragmentBottomSheetAddOrderBinding.bind(shown<BottomSheetAddOrderFragment>(host).requireView())
        assertEquals("Teh Botol 350ml", sheet.tvProductName.text.toString())
        assertEquals("1 / 1", sheet.tvCounter.text.toString())
        sheet.baseUnitLayout.edValueUnit.setText("12")
        sheet.btnSave.performClick()

        // back in the order's catalogue with the promotion's product sold
        waitFor { screen(host) is CatalogueFragment && screen(host) !== catalogue && screen(host)?.view != null }
        val b = FragmentCatalogueBinding.bind(screen(host)!!.requireView())
        waitFor { b.tvTotalProduct.text.toString() == "1 Produk Terjual" }
        assertEquals(12, activity.viewModel.listProductOrder.single { it.name == "Teh Botol 350ml" }.baseQty)
    }

    /** An OR promotion asks for one of its products before adding it. */
    @Test
    fun oneProductOfAnOrPromotionIsPicked() {
        val (activity, host, catalogue) = openCatalogue()
        waitFor { names(allTab(catalogue)).size == 2 }
        val detail = openPromotion(host, catalogue, "Diskon Bertingkat Makanan Ringan")
        detail.btnAddProduct.performClick()

        val orSheet = shown<BottomSheetOrFragment>(host)
        val or = FragmentBottomSheetOrBinding.bind(orSheet.requireView())
        val row = ItemProductOrBinding.bind(laidOut(or.rvProduct).single())
        assertEquals("Keripik Singkong 100g", row.tvProductName.text.toString())
        assertEquals("Min. 5 PCS", row.tvProductMinQty.text.toString())
        row.root.performClick()
        or.btnSave.performClick()
        waitFor { !orSheet.isAdded }

        // the picked product alone goes to the order sheet
        val sheet = FragmentBottomSheetAddOrderBinding.bind(shown<BottomSheetAddOrderFragment>(host).requireView())
        assertEquals("Keripik Singkong 100g", sheet.tvProductName.text.toString())
        assertEquals("1 / 1", sheet.tvCounter.text.toString())
        assertEquals(3L, activity.viewModel.selectedOrItem.value?.id)
    }
}
