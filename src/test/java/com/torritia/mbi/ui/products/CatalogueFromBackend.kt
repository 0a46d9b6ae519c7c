package com.torritia.mbi.ui.products

import android.content.Context
import android.os.Looper
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.ProductRepository
import com.torritia.mbi.data.source.local.datasource.LocalMustStockDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductPromotionDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteProductDataSource
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * The session and catalogue as the loading screen leaves them: sales1 logged in at the backend
 * stand-in, its "Bearer" token kept in the DataStore, and the products downloaded through
 * ProductRepository (forced refresh) into the app's database.
 */
object CatalogueFromBackend {
    fun load(app: Context): String = runBlocking(Dispatchers.IO) {
        TestBackend.useFrom(app)
        val retrofit = NetworkModule.provideRetrofit(
            TestBackend.client(app)
        )
        val token = "Bearer " + NetworkModule.provideLoginApi(retrofit).login(BodyLogin("sales1", "sales123", false)).idToken
        DataStoreUtils.write(app, DataStoreUtils.TOKEN, token)
        val db = DatabaseModule().provideDatabase(app)
        val repository = ProductRepository(
            app, RemoteProductDataSource(NetworkModule.provideProductApi(retrofit)),
            LocalProductDataSource(db.productDao()), LocalProductPromotionDataSource(db.productPromotionDao()),
            LocalMustStockDataSource(db.mustStockDao()), AppExecutors()
        )
        repository.getProductList(token, true, null, 1L).first { it is Resource.Success && !it.data.isNullOrEmpty() }
        token
    }

    /** Room refuses the main thread: the tests' own DAO calls run on IO. */
    fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Runs the main looper until the condition holds (the screens load on IO, then post to Main). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        val looper = shadowOf(Looper.getMainLooper())
        while (System.currentTimeMillis() < end) {
            // bounded: a screen that keeps posting (the stock sheet's polling) never idles the looper
            var tasks = 0
            while (!looper.isIdle && tasks++ < 500) looper.runOneTask()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
