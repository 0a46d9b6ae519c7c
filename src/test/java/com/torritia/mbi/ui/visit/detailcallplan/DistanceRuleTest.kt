/*
 * Checks the distance rule from `DistanceCalculatorUtils` against Android's
 * `Location.distanceBetween`, including the 1000 fallback when a coordinate is missing. It checks
 * the routing-table URL that `DistanceUtils` builds from visits or customers. The second test then
 * sends that URL through the app's Retrofit setup and `CustomerRepository` to `TestBackend`. The
 * backend's road distances are compared with the straight-line rule within a tolerance.
 */
package com.torritia.mbi.ui.visit.detailcallplan

import android.location.Location
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.MyApplication
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.CustomerRepository
import com.torritia.mbi.data.source.local.datasource.LocalCustomerDataSource
import com.torritia.mbi.data.source.local.datasource.LocalImageDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteCustomerDataSource
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DistanceCalculatorUtils
import com.torritia.mbi.data.utils.DistanceUtils
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The distance rule that the detail screen shows and the geofence check compares with the radius
 * (DistanceCalculatorUtils), and the routing table request built by DistanceUtils, answered by the
 * backend stand-in on the app's API host through the app's own HTTP client.
 */
@RunWith(RobolectricTestRunner::class)
class DistanceRuleTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * The device stands exactly on Toko Makmur, so its distance is 0.
     */
    private val here = Location("test").apply { latitude = -6.9175; longitude = 107.6091 }

    /**
     * Builds a customer where only the code and coordinates vary; every other field is fixed or
     * empty.
     */
    private fun customer(code: String, lat: Double?, lon: Double?) = Customer(
        employeeId = 1001L, customerCode = code, latitude = lat, longitude = lon, images = emptyList(),
        lastVisitTime = null, isSynchronize = true, errorMsg = "", active = true, lonLatLocked = false,
        warehouseId = null, warehouseName = null, warehousePhone = null, promotionHistories = emptyList(),
        orderLimit = null, isNoo = false, pic = null)

    private fun visit(customer: Customer) = Visit(employeeId = 1001L, sequence = null, customer = customer,
        startVisitTime = null, endVisitTime = null, salesOrderDomain = emptyList(), visitType = "SCHEDULED",
        isSynchronize = true, okCheckInRadius = null)

    private val makmur = visit(customer("CUST-001", -6.9175, 107.6091))
    private val sejahtera = visit(customer("CUST-002", -6.921, 107.607))
    private val segar = visit(customer("CUST-003", -6.893, 107.613))
    /**
     * Neither coordinate is set.
     */
    private val lama = visit(customer("CUST-004", null, null))
    /**
     * Only the latitude is set, which tests the one-missing case.
     */
    private val latitudeOnly = visit(customer("CUST-006", -6.9, null))

    /**
     * Returns a Float in metres from the device location to the visit's customer.
     */
    private fun metres(visit: Visit) = DistanceCalculatorUtils.calculateDistance(here, visit)

    @Test
    fun distancesAreMetresAndCustomersWithoutCoordinatesCountAs1000() {
        assertEquals(0f, metres(makmur), 0.01f)
        // `distanceBetween` writes the metre result into index 0 of the array it is given.
        val expected = FloatArray(1).also { Location.distanceBetween(-6.9175, 107.6091, -6.921, 107.607, it) }[0]
        assertEquals(expected, metres(sejahtera), 0.01f)
        assertTrue(metres(sejahtera) in 400f..500f) // inside 100 m it is not
        assertTrue(metres(segar) in 2600f..2800f)
        // a missing coordinate gives 1000, outside any usual radius, even when only one is missing
        assertEquals(1000f, metres(lama))
        assertEquals(1000f, metres(latitudeOnly))
    }

    @Test
    fun theRoutingTableIsAskedOnTheApiHostForTheCustomersWithCoordinates() {
        // the device first, then the customers that have both coordinates, as lon,lat
        val url = DistanceUtils.getUrl(listOf(makmur, lama, sejahtera, latitudeOnly, segar), here)
        // Pairs are lon,lat: index 0 is the device and indices 1–3 are Makmur, Sejahtera and
        // Segar, with lama and latitudeOnly dropped; `sources=0` asks from the device to each
        // destination.
        assertEquals("/table/v1/driving/107.6091,-6.9175;107.6091,-6.9175;107.607,-6.921;107.613,-6.893" +
            "?sources=0&destinations=1;2;3&annotations=distance", url)
        // Building the URL from bare customers gives the same string, since lama is skipped either
        // way.
        assertEquals(url, DistanceUtils.getUrlByCustomers(listOf(makmur, lama, sejahtera, segar).map { it.customer }, here))
        // With no usable customer, only the device pair remains and `destinations` is empty.
        assertEquals("/table/v1/driving/107.6091,-6.9175?sources=0&destinations=&annotations=distance",
            DistanceUtils.getUrl(listOf(lama), here))

        // sent with the app's HTTP client, whose base URL and NEW_BASE_URL setting name the stand-in
        TestBackend.useFrom(app)
        // Retrofit is built on the `TestBackend` client, so the request reaches the configured
        // host.
        val retrofit = NetworkModule.provideRetrofit(TestBackend.client(app))
        val db = DatabaseModule().provideDatabase(app)
        val customers = CustomerRepository(RemoteCustomerDataSource(NetworkModule.provideCustomerApi(retrofit)),
            LocalCustomerDataSource(db.customerDao()), LocalImageDataSource(db.imageDao()), AppExecutors())
        // The test expects the first value the Flow emits to already be a `Success`.
        val answer = runBlocking(Dispatchers.IO) { customers.getDistances(url).first() }
        assertTrue(answer is Resource.Success)
        val distances = answer.data!!
        // One distance per destination, in destination order.
        assertEquals(3, distances.size)
        // The tolerance is 1 m plus 1 %: about 5.5 m for 450 m, and 28 m for 2700 m.
        listOf(makmur, sejahtera, segar).zip(distances).forEach { (visit, distance) ->
            assertEquals(metres(visit).toDouble(), distance, 1 + distance * 0.01)
        }
    }
}
