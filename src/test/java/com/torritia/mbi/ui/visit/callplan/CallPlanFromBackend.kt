package com.torritia.mbi.ui.visit.callplan

import android.content.Context
import android.location.Location
import android.os.Looper
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.CustomerRepository
import com.torritia.mbi.data.repository.VisitRepository
import com.torritia.mbi.data.source.local.datasource.LocalAttachmentImageDataSource
import com.torritia.mbi.data.source.local.datasource.LocalCustomerDataSource
import com.torritia.mbi.data.source.local.datasource.LocalImageDataSource
import com.torritia.mbi.data.source.local.datasource.LocalMerchandisingDataSource
import com.torritia.mbi.data.source.local.datasource.LocalSalesOrderDataSource
import com.torritia.mbi.data.source.local.datasource.LocalStockOutletDataSource
import com.torritia.mbi.data.source.local.datasource.LocalSurveyDataSource
import com.torritia.mbi.data.source.local.datasource.LocalUploadDataSource
import com.torritia.mbi.data.source.local.datasource.LocalVisitDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteCustomerDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteVisitDataSource
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.extension.toString
import com.torritia.mbi.service.LocationService
import com.torritia.mbi.ui.products.CatalogueFromBackend
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * The call plan as the loading screen leaves it: the stand-in's visits of sales1 (1001) put on
 * today and tomorrow, sales1 logged in, the catalogue, today's and tomorrow's plan and the employee's customers
 * downloaded (forced refresh, in the loading screen's order) into the app's database, and the
 * session written as LoadingActivity writes it.
 */
object CallPlanFromBackend {
    private val now get() = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
    val today: String get() = now.toString("yyyy-MM-dd")
    val tomorrow: String get() = now.plusDays(1).toString("yyyy-MM-dd")

    /** Visits (by id) of the stand-in on today and tomorrow; its other visits of sales1 keep a past day. */
    fun load(app: Context, todays: List<Long>, tomorrows: List<Long> = emptyList()): String = runBlocking(Dispatchers.IO) {
        // the product catalogue first: the plan's order lines join it
        CatalogueFromBackend.load(app)
        val stub = TestBackend.useFrom(app)
        stub.state().getAsJsonArray("visits").map { it.asJsonObject }.filter { it["employeeId"].asLong == 1001L }.forEach {
            val id = it["id"].asLong
            it.addProperty("visitDate", if (id in todays) today else if (id in tomorrows) tomorrow else "2025-01-08")
        }
        val retrofit = NetworkModule.provideRetrofit(TestBackend.client(app))
        val token = "Bearer " + NetworkModule.provideLoginApi(retrofit).login(BodyLogin("sales1", "sales123", false)).idToken
        val db = DatabaseModule().provideDatabase(app)
        val customers = LocalCustomerDataSource(db.customerDao())
        val images = LocalImageDataSource(db.imageDao())
        val visits = VisitRepository(
            RemoteVisitDataSource(app, NetworkModule.provideVisitApi(retrofit)), LocalVisitDataSource(db.visitDao()),
            customers, LocalSalesOrderDataSource(db.salesOrderDao()), images,
            LocalAttachmentImageDataSource(db.attachmentImageDao()), LocalUploadDataSource(db.uploadDao()),
            LocalSurveyDataSource(db.surveyDao()), LocalStockOutletDataSource(db.stockOutletDao()),
            LocalMerchandisingDataSource(db.merchandisingDao()), AppExecutors()
        )
        visits.getVisitList(token, 1001L, today, true, false).first { it is Resource.Success && it.data?.size == todays.size }
        visits.getVisitList(token, 1001L, tomorrow, true, false).first { it is Resource.Success && it.data?.size == tomorrows.size }
        CustomerRepository(RemoteCustomerDataSource(NetworkModule.provideCustomerApi(retrofit)), customers, images, AppExecutors())
            .getCustomer(token, 1001L, true).first { it is Resource.Success && !it.data.isNullOrEmpty() }
        DataStoreUtils.write(app, DataStoreUtils.TOKEN, token)
        DataStoreUtils.write(app, DataStoreUtils.EMPLOYEE_ID, "1001")
        token
    }

    /** The device's last fix as LocationService publishes it (a static LiveData: set in every test). */
    fun locateAt(lat: Double, lon: Double) {
        LocationService.location.value = Location("test").apply { latitude = lat; longitude = lon }
    }

    /** Runs the main looper until the condition holds (the screens load on IO, then post to Main). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        val looper = shadowOf(Looper.getMainLooper())
        while (System.currentTimeMillis() < end) {
            var tasks = 0
            while (!looper.isIdle && tasks++ < 500) looper.runOneTask()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
