/*
 * Drives the news screens under Robolectric against data served by TestBackend. loadNews logs in,
 * pulls promotions and broadcasts through the app's repositories into the database and returns the
 * employee's warehouse id, and openNews then starts NewsActivity with that id. Helpers reach the
 * NavHostFragment's current destination, wait for one of NewsListFragment's tab pages to get its
 * view, and lay out a RecyclerView so its rows can be bound and read. Loading runs off the main
 * thread and posts back, so every wait idles the main looper in a polling loop. Each opened
 * activity controller is collected and closed after each test.
 */
package com.torritia.mbi.ui.news

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.closeScreens
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.BroadcastRepository
import com.torritia.mbi.data.repository.ProductPromotionRepository
import com.torritia.mbi.data.source.local.datasource.LocalBroadcastDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductPromotionDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteBroadcastDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteProductPromotionDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteUserDataSource
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.FragmentAllNewsBinding
import com.torritia.mbi.databinding.FragmentBroadcastBinding
import com.torritia.mbi.databinding.FragmentDetailBroadcastBinding
import com.torritia.mbi.databinding.FragmentDetailPromoBinding
import com.torritia.mbi.databinding.FragmentNewsListBinding
import com.torritia.mbi.databinding.FragmentPromotionBinding
import com.torritia.mbi.databinding.ItemNewsBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.extension.toString
import com.torritia.mbi.onScreen
import com.torritia.mbi.ui.news.detailBroadcast.DetailBroadcastFragment
import com.torritia.mbi.ui.news.detailPromo.DetailPromoFragment
import com.torritia.mbi.ui.news.newsList.NewsListFragment
import com.torritia.mbi.ui.news.newsList.allNews.AllNewsFragment
import com.torritia.mbi.ui.news.newsList.broadcasts.BroadcastFragment
import com.torritia.mbi.ui.news.newsList.promotions.PromotionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * News (NewsActivity, started as the dashboard's "see more" of news starts it, with the employee's
 * warehouse) over the stand-in's promotions and broadcasts, loaded through the app's repositories as
 * LoadingActivity loads them; the stand-in's entries are made current (they run to next month).
 */
@RunWith(RobolectricTestRunner::class)
class NewsScreensTest {
    /**
     * loadNews writes through this context's DataStore and database, and the activities are built
     * in the same application.
     */
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    private val opened = mutableListOf<ActivityController<NewsActivity>>()

    @After
    fun tearDown() = closeScreens(opened)

    /**
     * The date one month after now in yyyy-MM-dd. loadNews writes it as the endDate of every
     * promotion and broadcast, and the promo detail test expects it back, reformatted, as the end
     * date.
     */
    private val nextMonth = DateUtils.getCurrentDateTime().plusMonths(1).toString("yyyy-MM-dd")

    /**
     * Polls for up to 20 seconds. Each pass runs all tasks queued on the main looper, then sleeps
     * 20 ms so IO work can finish and post its results.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The condition is checked once more and asserted after the loop, so a timeout fails the
        // test instead of returning quietly.
        assertTrue(condition())
    }

    /** Loads promotions and broadcasts and the employee's warehouse id (as the loading screen does); returns that id. */
    private fun loadNews(): Long = runBlocking(Dispatchers.IO) {
        // The returned object's state() is the JSON the backend serves; it has to be edited here,
        // before any repository fetches from it.
        val stub = TestBackend.useFrom(app)
        // Only the productPromotions and broadcasts arrays get the new endDate; every other array
        // keeps its values.
        for (name in listOf("productPromotions", "broadcasts"))
            stub.state().getAsJsonArray(name).forEach { it.asJsonObject.addProperty("endDate", nextMonth) }
        val retrofit = NetworkModule.provideRetrofit(
            TestBackend.client(app))
        // The login response's idToken is prefixed with "Bearer ", the form each repository call
        // below receives.
        val token = "Bearer " + NetworkModule.provideLoginApi(retrofit).login(BodyLogin("sales1", "sales123", false)).idToken
        // Pairs the module with its database, so each DAO below comes from the same database
        // instance.
        val db = DatabaseModule().let { it to it.provideDatabase(app) }
        // first { it is Resource.Success } suspends until the repository emits a success, so the
        // promotions are stored before the next load starts. If the flow ends without one, first
        // throws and the test fails.
        ProductPromotionRepository(
            RemoteProductPromotionDataSource(NetworkModule.provideProductPromotionApi(retrofit)),
            LocalProductPromotionDataSource(db.first.provideProductPromotionDao(db.second)), AppExecutors()
        ).getProductPromotionFromRemote(token, true).first { it is Resource.Success }
        // Broadcasts use the same pattern, but this repository takes the local source before the
        // remote one.
        BroadcastRepository(
            LocalBroadcastDataSource(db.first.provideBroadcastDao(db.second)),
            RemoteBroadcastDataSource(NetworkModule.provideBroadcastApi(retrofit)), AppExecutors()
        ).getBroadcastListFromRemote(token, true).first { it is Resource.Success }
        // Only the first emission of getUser is awaited before the warehouse id is read back.
        RemoteUserDataSource(app, NetworkModule.provideUserApi(retrofit)).getUser(token).first()
        // A missing key throws through !!, which fails the test before any screen opens.
        app.datastore.data.first()[DataStoreUtils.EMPLOYEE_WAREHOUSE_ID_KEY]!!.toLong()
    }

    /** NewsActivity as HomeFragment starts it. */
    private fun openNews(warehouseId: Long): NewsActivity {
        // The warehouse id travels in the EMPLOYEE_WAREHOUSE_ID extra. The second test passes 2
        // here to act as a warehouse other than the one returned by loadNews.
        val intent = Intent(app, NewsActivity::class.java).putExtra("EMPLOYEE_WAREHOUSE_ID", warehouseId)
        // setup() runs create, start, postCreate, resume and visible. The controller is recorded
        // before get() so tearDown can close it.
        val activity = Robolectric.buildActivity(NewsActivity::class.java, intent).setup().also { opened += it }.get()
        // Runs the tasks posted while the activity started, before callers inspect its fragments.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The current screen is the nav host's primaryNavigationFragment; the !! throws if none is set
     * yet.
     */
    private fun current(activity: NewsActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.newsNavHost) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Casts the current screen to NewsListFragment, which throws if another destination is shown.
     * It then waits until its child fragment manager holds a T that has a view, and returns the
     * first T found there.
     */
    private inline fun <reified T : Fragment> page(activity: NewsActivity): T {
        val list = current(activity) as NewsListFragment
        waitUntil { list.childFragmentManager.fragments.any { it is T && it.view != null } }
        return list.childFragmentManager.fragments.first { it is T } as T
    }

    private fun rows(page: Fragment): List<ItemNewsBinding> {
        // Picks the RecyclerView by page type. Any page that is neither AllNewsFragment nor
        // PromotionFragment is bound as a broadcast page.
        val rv = when (page) {
            is AllNewsFragment -> FragmentAllNewsBinding.bind(page.requireView()).rvAllNews
            is PromotionFragment -> FragmentPromotionBinding.bind(page.requireView()).rvPromotion
            else -> FragmentBroadcastBinding.bind(page.requireView()).rvBroadcast
        }
        // An exact 480 by 2000 pixel measure and layout make the RecyclerView create its row
        // views. Only rows that fit within that height become children and are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 2000)
        return (0 until rv.childCount).map { ItemNewsBinding.bind(rv.getChildAt(it)) }
    }

    /**
     * Turns each row into a (type label, name) pair in layout order, the form the assertions
     * compare against.
     */
    private fun List<ItemNewsBinding>.shown() = map { it.tvItemType.text.toString() to it.tvItemName.text.toString() }

    @Test
    fun allNewsPromotionsAndBroadcastsAreListedInTheirTabs() {
        val activity = openNews(loadNews())
        val b = FragmentNewsListBinding.bind(current(activity).requireView())
        assertEquals("Berita", b.tvTitle.text.toString())
        assertTrue(onScreen(b.ivBack))
        // Tab titles are read by index from the TabLayout; exactly three are expected, in this
        // order.
        assertEquals(listOf("Semua", "Promo", "Siaran"), (0 until b.tabs.tabCount).map { b.tabs.getTabAt(it)!!.text.toString() })

        // all: newest first by creation
        val all = page<AllNewsFragment>(activity)
        // The adapter count is awaited before the rows are read, because the data arrives
        // asynchronously. The four rows are the two broadcasts and the two promotions.
        waitUntil { all.newsAdapter.itemCount == 4 }
        assertEquals(listOf("Broadcast" to "Libur Nasional", "Broadcast" to "Promo Januari",
            "Promo" to "Diskon Bertingkat Makanan Ringan", "Promo" to "Diskon Teh Botol 5%"), rows(all).shown())

        // Passing false skips the smooth scroll, so the Promo page is selected at once and page()
        // can find it.
        b.viewPager.setCurrentItem(1, false)
        val promos = page<PromotionFragment>(activity)
        waitUntil { promos.newsAdapter.itemCount == 2 }
        assertEquals(listOf("Promo" to "Diskon Bertingkat Makanan Ringan", "Promo" to "Diskon Teh Botol 5%"), rows(promos).shown())

        b.viewPager.setCurrentItem(2, false)
        val broadcasts = page<BroadcastFragment>(activity)
        // newsAdapter is nullable on the broadcast page, so a missing adapter counts as zero rows
        // while waiting.
        waitUntil { (broadcasts.newsAdapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("Broadcast" to "Libur Nasional", "Broadcast" to "Promo Januari"), rows(broadcasts).shown())
    }

    @Test
    fun anotherWarehousesEmployeeSeesNoneOfItsPromotionsButTheBroadcasts() {
        // The database is filled, but the returned warehouse id is ignored; opening with 2 means
        // the promotions' warehouse filter excludes them.
        loadNews()
        // both promotions apply to warehouse 1 only
        val all = page<AllNewsFragment>(openNews(2L))
        // Only the two broadcasts remain, so the count settles at 2 instead of 4.
        waitUntil { all.newsAdapter.itemCount == 2 }
        assertEquals(listOf("Broadcast" to "Libur Nasional", "Broadcast" to "Promo Januari"), rows(all).shown())
    }

    @Test
    fun aPromotionIsReadWithItsConditionsAndDiscount() {
        val activity = openNews(loadNews())
        val list = FragmentNewsListBinding.bind(current(activity).requireView())
        list.viewPager.setCurrentItem(1, false)
        val promos = page<PromotionFragment>(activity)
        waitUntil { promos.newsAdapter.itemCount == 2 }
        // The row is found by its name rather than its position, and clicking its root view opens
        // the detail destination.
        rows(promos).first { it.tvItemName.text == "Diskon Teh Botol 5%" }.root.performClick()
        // Idling lets the navigation to DetailPromoFragment complete before current() is read.
        shadowOf(Looper.getMainLooper()).idle()

        val detail = current(activity) as DetailPromoFragment
        val b = FragmentDetailPromoBinding.bind(detail.requireView())
        // The name is filled asynchronously, so an empty name means the promotion has not been
        // read yet.
        waitUntil { b.tvName.text.isNotEmpty() }
        assertEquals("Detail Promo", b.tvTitle.text.toString())
        assertTrue(onScreen(b.ivBack))
        assertEquals("Syarat", b.tvConditionTitle.text.toString())
        assertEquals("Diskon Teh Botol 5%", b.tvName.text.toString())
        assertEquals("Diskon 5% untuk pembelian minimal 12 pcs", b.tvDescription.text.toString())
        // The expected end date is nextMonth parsed and reformatted with the same helper and
        // pattern, so the match does not depend on the locale the test runs under.
        assertEquals(DateUtils.getDateFromString(nextMonth, "yyyy-MM-dd")!!.toString("dd MMMM yyyy"), b.tvEndDateValue.text.toString())
        assertEquals("Diskon", b.tvDiscountTitle.text.toString())
        // Only the suffix carrying the cap is checked; the text before it is not compared.
        assertTrue(b.tvDiscountValue.text.toString().endsWith("(maks. 100.000)"))
        assertTrue(b.tvPromoGroupValue.text.toString().contains("Gudang Bandung"))
        // the conditions start shown; the toggle hides them
        assertEquals(View.VISIBLE, b.tvConditionValue.visibility)
        assertEquals("Sembunyikan", b.tvSeeMoreOrLess.text.toString())
        // No looper idle follows the click, so the toggle has to change the visibility and the
        // label within the click itself.
        b.tvSeeMoreOrLess.performClick()
        assertEquals(View.GONE, b.tvConditionValue.visibility)
        assertEquals("Lihat selengkapnya", b.tvSeeMoreOrLess.text.toString())
    }

    @Test
    fun aBroadcastIsReadAndADetailWithoutItsIdStaysEmpty() {
        val activity = openNews(loadNews())
        val list = FragmentNewsListBinding.bind(current(activity).requireView())
        list.viewPager.setCurrentItem(2, false)
        val broadcasts = page<BroadcastFragment>(activity)
        waitUntil { (broadcasts.newsAdapter?.itemCount ?: 0) == 2 }
        rows(broadcasts).first { it.tvItemName.text == "Libur Nasional" }.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val b = FragmentDetailBroadcastBinding.bind((current(activity) as DetailBroadcastFragment).requireView())
        waitUntil { b.tvName.text.isNotEmpty() }
        assertEquals("Detail Siaran", b.tvTitle.text.toString())
        assertTrue(onScreen(b.ivBack))
        assertEquals("Libur Nasional", b.tvName.text.toString())
        assertEquals("Gudang tutup tanggal 29 Januari.", b.tvDescription.text.toString())
        assertTrue(b.tvTimestamp.text.toString().startsWith("Diposting "))

        // opened with no broadcast id: nothing is looked up, the screen stays blank
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // This is the activity's own navigation call; passing null opens the detail with no
        // broadcast id.
        activity.toDetailBroadcastFragment(null)
        shadowOf(Looper.getMainLooper()).idle()
        val empty = FragmentDetailBroadcastBinding.bind((current(activity) as DetailBroadcastFragment).requireView())
        assertEquals("", empty.tvName.text.toString())
        // Even the title stays blank here, unlike the filled detail, which showed its title.
        assertEquals("", empty.tvTitle.text.toString())
    }
}
