/*
 * Stores a small catalogue in a Room database built by DatabaseModule and asks ProductRepository
 * for a customer's product list. The catalogue holds two products and one must-stock row, and the
 * test checks the order and the marks that come back. The remote source sits over a plain
 * OkHttpClient with no backend set up, so the test expects its answer from the local sources
 * alone. It waits for the first Success the flow emits.
 */
package com.torritia.mbi.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalMustStockDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductPromotionDataSource
import com.torritia.mbi.data.source.local.entitiy.MustStockEntity
import com.torritia.mbi.data.source.local.entitiy.ProductEntity
import com.torritia.mbi.data.source.local.model.EntityUnitItem
import com.torritia.mbi.data.source.remote.datasource.RemoteProductDataSource
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.extension.toString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The catalogue's products for a visit's customer, as its order screen asks for them from the
 * stored catalogue: the must-stock groups of the customer's channel come first and are marked.
 */
@RunWith(RobolectricTestRunner::class)
class ProductRepositoryTest {

    @Test
    fun mustStockProductsComeFirstOnADayWithoutPromotions() = runBlocking(Dispatchers.IO) {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val db = DatabaseModule().provideDatabase(app)
        // Today's date as yyyy-MM-dd lets the must-stock row start and end today, so the row is
        // current on whatever day the test runs.
        val today = DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")
        // Each product costs 4000 per PCS and is active, taxed and in stock; only the id and the
        // product group differ between the two.
        fun product(id: Long, group: Long) = ProductEntity(id, "PRD-00$id", "Produk $id", 4000, EntityUnitItem(1, "PCS", null),
            null, null, null, null, tax = true, active = true, stock = 100, productGroupId = group)
        db.productDao().insert(listOf(product(1, 1), product(2, 2)))
        // The row links channel 1 to product group 2, which holds only product 2. Product 1, in
        // group 1, gets no mark.
        db.mustStockDao().insert(listOf(MustStockEntity(0, 1, channelId = 1, productGroupId = 2, startDate = today, endDate = today)))
        // Channel 1 here matches the must-stock row's channel, and that match is what should bring
        // group 2 forward for this customer.
        val customer = Customer(employeeId = 1001L, customerCode = "CUST-001", channelId = 1, latitude = null, longitude = null,
            images = emptyList(), lastVisitTime = null, isSynchronize = true, errorMsg = "", active = true, lonLatLocked = false,
            warehouseId = null, warehouseName = null, warehousePhone = null, promotionHistories = emptyList(),
            orderLimit = null, isNoo = false, pic = null)

        // The flow may emit other Resource states before Success, and first skips them. The data!!
        // call fails the test if that Success has no list.
        val products = ProductRepository(app, RemoteProductDataSource(NetworkModule.provideProductApi(NetworkModule.provideRetrofit(OkHttpClient()))),
            LocalProductDataSource(db.productDao()), LocalProductPromotionDataSource(db.productPromotionDao()),
            LocalMustStockDataSource(db.mustStockDao()), AppExecutors()
        ).getProductList("", false, customer, null).first { it is Resource.Success }.data!!
        // Each product is reduced to a pair of its id and its mustStock flag, so one assertion
        // checks both the order and the marks: product 2 marked first, then product 1 unmarked.
        assertEquals(listOf(2L to true, 1L to false), products.map { it.productId to it.mustStock })
    }
}
