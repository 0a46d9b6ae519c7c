/*
 * Runs the app's workers and services under Robolectric, with WorkManager set up by work-testing.
 * Each test seeds the Room database and, where needed, the local backend, then enqueues work under
 * the names and policies the app's view models use. It waits for that work and checks the
 * backend's state, the upload rows or WorkManager's own records. Periodic requests run at once
 * because the test driver marks their period delay as met. waitFor polls a condition for up to ten
 * seconds and idles the main looper while it waits if it runs on that thread.
 */
package com.torritia.mbi.service

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.ExistingWorkPolicy
import androidx.work.workDataOf
import com.torritia.mbi.MyApplication
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.source.local.entitiy.CustomerEntity
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.data.source.local.entitiy.ImageEntity
import com.torritia.mbi.data.source.local.entitiy.ItemOrderEntity
import com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity
import com.torritia.mbi.data.source.local.entitiy.MerchandisingTypeEntity
import com.torritia.mbi.data.source.local.entitiy.ProductEntity
import com.torritia.mbi.data.source.local.entitiy.SalesOrderEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyResponseEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyResponseImageEntity
import com.torritia.mbi.data.source.local.entitiy.VisitEntity
import com.torritia.mbi.data.source.local.model.EntityUnitItem
import com.torritia.mbi.service.worker.UploadVisitCustomerWorker
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.service.worker.UploadCustomerWorker
import com.torritia.mbi.service.worker.UploadPeriodicVisitCustomerWorker
import com.torritia.mbi.data.source.local.entitiy.UploadEntity
import com.torritia.mbi.data.source.remote.datasource.RemoteUserDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.extension.toString
import com.torritia.mbi.service.worker.UploadCleanWorker
import com.torritia.mbi.utils.TotalUploadHolder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    /**
     * Robolectric's application, cast to MyApplication so the tests can reach its workerFactory.
     */
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    /** WorkManager as the app configures it (its HiltWorkerFactory), run by work-testing. */
    @Before
    fun initWorkManager() {
        // Both executors are synchronous, so WorkManager's scheduling runs on the calling thread.
        // The app's own factory creates the workers.
        val config = Configuration.Builder()
            .setWorkerFactory(app.workerFactory)
            .setExecutor(SynchronousExecutor())
            .setTaskExecutor(SynchronousExecutor())
            .build()
        // This has to run before any WorkManager.getInstance call in a test, and @Before makes
        // sure it does.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, config)
    }

    /** Waits for background work; on the main thread it lets the main looper run meanwhile. */
    private fun waitFor(condition: () -> Boolean) {
        // Ten-second deadline. Once it passes, the loop stops, and the assertion below fails the
        // test if the condition still does not hold.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // When the caller is the main thread, anything that work posts to the main looper
            // would otherwise never run while this thread sleeps.
            if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The condition is checked one more time, so a condition that becomes true just at the
        // deadline still passes.
        assertTrue(condition())
    }

    @Test
    fun hourlyCleanRemovesUploadedSynchronisedItemsOfTheDay() = runBlocking(Dispatchers.IO) {
        val uploadDao = DatabaseModule().let { it.provideUploadDao(it.provideDatabase(app)) }
        val today = DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")
        // Two upload rows for today: "done" is synchronised with status uploaded, while "waiting"
        // is unsynchronised and failed. Only "waiting" is expected to remain.
        uploadDao.insertUploadItem(UploadEntity("done", 1, 1001, "CUST-001", true, "", "uploaded", today))
        uploadDao.insertUploadItem(UploadEntity("waiting", 2, 1001, "CUST-002", false, "", "failed", today))

        // as MainViewModel.startUploadCleanerWorker enqueues it
        val request = PeriodicWorkRequestBuilder<UploadCleanWorker>(1, TimeUnit.HOURS).build()
        WorkManager.getInstance(app)
            .enqueueUniquePeriodicWork("clean_upload_worker_name", ExistingPeriodicWorkPolicy.KEEP, request)
        // Marking the period delay as met runs the work now instead of an hour from now. The !!
        // fails the test if there is no test driver.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(request.id)

        // The DAO read is wrapped in runBlocking because waitFor takes a plain function.
        waitFor { runBlocking { uploadDao.getUploadItem(1001).first().map { it.uuid } == listOf("waiting") } }
    }

    /**
     * Builds an unsynchronised customer of employee 1001 in warehouse 1, with its name made from
     * its code.
     */
    private fun customer(code: String) = CustomerEntity(
        employeeId = 1001, code = code, name = "Toko $code", latitude = -6.2, longitude = 106.8,
        channelId = null, categoryId = null, paymentTermId = null, visitFrequencyId = null, email = null,
        isSynchronize = false, active = true, lonLatLocked = false, warehouseId = 1, warehouseName = null,
        warehousePhone = null, promotionHistories = emptyList(), orderLimit = null, isNoo = false, pic = null
    )

    /**
     * Writes an 8×8 RGB PNG into the app's files directory and returns its absolute path, so each
     * image row points at a real file the upload can read.
     */
    private fun photo(name: String) = File(app.filesDir, name).also {
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it)
    }.absolutePath

    @Test
    fun visitIsUploadedWithItsCustomerOrderImagesMerchandisingAndSurveyImage() {
        // Seeding runs in runBlocking on IO. The enqueue and the wait happen afterwards on the
        // test's own thread, where waitFor idles the main looper.
        val (stub, token, uploadDao) = runBlocking(Dispatchers.IO) {
            val stub = TestBackend.useFrom(app)
            val client = TestBackend.client(app)
            // The login token goes to the worker as input, with its "Bearer " prefix already
            // added.
            val token = "Bearer " + NetworkModule.provideLoginApi(NetworkModule.provideRetrofit(client))
                .login(BodyLogin("sales1", "sales123", false)).idToken
            val module = DatabaseModule()
            val db = module.provideDatabase(app)
            val today = DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")
            module.provideCustomerDao(db).insert(customer("CUST-002"))
            module.provideProductDao(db).insert(
                ProductEntity(1, "PRD-001", "Teh Botol", 4000, EntityUnitItem(1, "PCS", null), null, null, null, null,
                    tax = true, active = true, stock = 100)
            )
            // Visit 2 of CUST-002 is today's, visited from 09:00 to 09:30, and not synchronised
            // yet.
            module.provideVisitDao(db).insert(
                VisitEntity(2, 1001, 2, today, "CUST-002", "VISITED", startVisitTime = "${today}T09:00:00+07:00",
                    endVisitTime = "${today}T09:30:00+07:00", visitType = "SCHEDULED", isSynchronize = false, okCheckInRadius = true)
            )
            val orders = module.provideSalesOrderDao(db)
            // SO-TEST-1 is 2 units at 4000, or 8000. An 11% tax adds 880, giving 8880 after tax;
            // SO-TEST-2 works the same way with 1 unit, so 4000, 440 and 4440.
            orders.insert(SalesOrderEntity("SO-TEST-1", visitId = 2, isSynchronize = false, salesAmount = 8000, uuid = "so-uuid-1",
                remark = "", estimatedDeliveryDate = today, salesAmountAfterTax = 8880, tax = 11.0))
            orders.insert(listOf(ItemOrderEntity(orderNumber = "SO-TEST-1", baseUnitQty = 2, productCode = "PRD-001", sellingPrice = 4000,
                promotionsApplied = emptyList(), firstUnitName = "PCS", secondUnitName = null, thirdUnitName = null, taxAmount = 880.0)))
            // an order not yet sent has no uuid; it goes after the one that has
            orders.insert(SalesOrderEntity("SO-TEST-2", visitId = 2, isSynchronize = false, salesAmount = 4000, uuid = null,
                remark = "", estimatedDeliveryDate = today, salesAmountAfterTax = 4440, tax = 11.0))
            orders.insert(listOf(ItemOrderEntity(orderNumber = "SO-TEST-2", baseUnitQty = 1, productCode = "PRD-001", sellingPrice = 4000,
                promotionsApplied = emptyList(), firstUnitName = "PCS", secondUnitName = null, thirdUnitName = null, taxAmount = 440.0)))
            // The image has no imageCode yet, and its uri is the local file path.
            module.provideImageDao(db).insert(ImageEntity(customerCode = "CUST-002", imageCode = null, uri = photo("front.png"),
                sequence = 1, isSynchronize = false, isDeleted = false))
            module.provideMerchandisingDao(db).insert(listOf(MerchandisingTypeEntity(1, "Poster")))
            // Merchandising of type 1 for visit 2, with before and after photos.
            module.provideMerchandisingDao(db).insertMerchandising(MerchandisingEntity(0, null, 1, 2, "before", "after",
                photo("before.png"), photo("after.png"), today, today, visitId = 2, isDeleted = false, isSynchronize = false))
            val surveys = module.provideSurveyDao(db)
            // Survey question 14 on visit 2 declares one image, and the next row supplies it.
            surveys.insert(SurveyResponseEntity(0, 14, "Foto rak", emptyList(), "", visitId = 2, imageSize = 1))
            surveys.insertSurveyImage(SurveyResponseImageEntity(1, null, 14, "Foto rak", 2, photo("shelf.png"),
                isDeleted = false, isSynchronize = false))
            // as CheckInViewModel.insertWaitingUpload records it before the upload is queued
            module.provideUploadDao(db).insert(UploadEntity("wait-2", 2, 1001, "CUST-002", false, "", "waiting", today))
            // The backend, the token and the upload DAO are carried out of the seeding block for
            // the enqueue and the checks.
            Triple(stub, token, module.provideUploadDao(db))
        }
        // The worker is given the customer as domain JSON, mapped from the same entity that was
        // stored.
        val customer = DataMapper.mapCustomerEntityToCustomerDomain(customer("CUST-002"))

        // as CheckInViewModel.uploadVisitInBackground enqueues it
        val request = OneTimeWorkRequestBuilder<UploadVisitCustomerWorker>().addTag("WORKER_TAG")
            .setInputData(workDataOf("visit_id" to "2", "customer_upload" to GsonUtils.getGsonParser().toJson(customer), "token" to token))
            .build()
        val workManager = WorkManager.getInstance(app)
        // APPEND_OR_REPLACE adds this request to whatever chain already runs under
        // upload_worker_name.
        workManager.beginUniqueWork("upload_worker_name", ExistingWorkPolicy.APPEND_OR_REPLACE, request).enqueue()
        // getWorkInfoById can return null, and the null-safe chain treats that as not finished.
        waitFor { workManager.getWorkInfoById(request.id).get()?.state?.isFinished == true }

        val state = stub.state()
        // Reads one named array of the backend's state as JSON objects. A missing array fails the
        // test with an exception.
        fun rows(name: String) = state.getAsJsonArray(name).map { it.asJsonObject }
        assertTrue(rows("salesOrders").any { it["orderNumber"].asString == "SO-TEST-1" })
        assertTrue(rows("salesOrders").any { it["orderNumber"].asString == "SO-TEST-2" })
        assertTrue(rows("merchandisings").any { it["callId"].asLong == 2L && it["typeId"].asLong == 1L })
        assertTrue(rows("surveyResponseFiles").any { it["questionId"].asLong == 14L && it["customerCode"].asString == "CUST-002" })
        // A file key under CUST-002's image path shows that the customer photo reached the
        // backend.
        assertTrue(state.getAsJsonObject("files").keySet().any { it.startsWith("/api/android/customers/CUST-002/images/") })
        // The single upload row, "wait-2", is expected to end as uploaded.
        assertEquals(listOf("uploaded"), runBlocking { uploadDao.getUploadItem(1001).first().map { it.statusUpload } })
    }

    @Test
    fun periodicWorkerRequeuesFailedVisitsAndCustomersButNotTheVisitInProgress() = runBlocking(Dispatchers.IO) {
        val module = DatabaseModule()
        val db = module.provideDatabase(app)
        val today = DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")
        // Visit 11 is VISITED and visit 12 is CURRENT_VISITED. Each has its customer and a failed
        // upload row for today.
        for ((visitId, code, status) in listOf(Triple(11L, "CUST-001", "VISITED"), Triple(12L, "CUST-002", "CURRENT_VISITED"))) {
            module.provideCustomerDao(db).insert(customer(code))
            module.provideVisitDao(db).insert(
                VisitEntity(visitId, 1001, 1, today, code, status, visitType = "SCHEDULED", isSynchronize = false, okCheckInRadius = null)
            )
            module.provideUploadDao(db).insertUploadItem(UploadEntity("u$visitId", visitId, 1001, code, false, "timeout", "failed", today))
        }
        // a customer alone (its location changed while offline)
        module.provideCustomerDao(db).insert(customer("CUST-003"))
        // A failed upload row with no visit id belongs to a customer on its own.
        module.provideUploadDao(db).insertUploadItem(UploadEntity("c3", null, 1001, "CUST-003", false, "timeout", "failed", today))
        // The periodic request below carries no input data; these DataStore values are the only
        // employee id and token the test supplies.
        DataStoreUtils.write(app, DataStoreUtils.EMPLOYEE_ID, "1001")
        DataStoreUtils.write(app, DataStoreUtils.TOKEN, "Bearer token")

        // as MainViewModel.startUploadPeriodicWorker enqueues it
        val request = PeriodicWorkRequestBuilder<UploadPeriodicVisitCustomerWorker>(15, TimeUnit.MINUTES).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueueUniquePeriodicWork("upload_periodic_worker_name", ExistingPeriodicWorkPolicy.KEEP, request)
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(request.id)

        // Waits until anything at all has been enqueued under upload_worker_name.
        waitFor { workManager.getWorkInfosForUniqueWork("upload_worker_name").get().isNotEmpty() }
        // The half second gives any further enqueues time to land before the count.
        Thread.sleep(500)
        // Two requests are expected: visit 11 and CUST-003. Visit 12, still in progress, is left
        // out.
        assertEquals(2, workManager.getWorkInfosForUniqueWork("upload_worker_name").get().size)
    }

    @Test
    fun customerAloneIsUploadedAfterALocationChange() = runBlocking(Dispatchers.IO) {
        val stub = TestBackend.useFrom(app)
        val client = TestBackend.client(app)
        val loginApi = NetworkModule.provideLoginApi(NetworkModule.provideRetrofit(client))
        val token = "Bearer " + loginApi.login(BodyLogin("sales1", "sales123", false)).idToken
        // The coordinates are changed on the entity before mapping, so the domain customer carries
        // the new position.
        val moved = DataMapper.mapCustomerEntityToCustomerDomain(customer("CUST-001").apply { latitude = -6.25; longitude = 106.85 })

        // as ChangeCustomerLocationViewModel.updateCustomerToServer enqueues it
        val request = OneTimeWorkRequestBuilder<UploadCustomerWorker>().addTag("WORKER_TAG")
            .setInputData(workDataOf("visit_id" to GsonUtils.getGsonParser().toJson(moved), "token" to token))
            .build()
        val workManager = WorkManager.getInstance(app)
        workManager.beginUniqueWork("upload_customer_worker_name", ExistingWorkPolicy.APPEND_OR_REPLACE, request).enqueue()
        waitFor { workManager.getWorkInfoById(request.id).get()?.state?.isFinished == true }

        // first throws if the backend holds no customer with code CUST-001, and that fails the
        // test.
        val stored = stub.state().getAsJsonArray("customers").map { it.asJsonObject }
            .first { it["code"].asString == "CUST-001" }
        // A tolerance of 1e-9 allows for rounding of the doubles through JSON.
        assertEquals(-6.25, stored["latitude"].asDouble, 1e-9)
        assertEquals(106.85, stored["longitude"].asDouble, 1e-9)
        // This test inserts no upload row itself; the check expects exactly one row, marked
        // uploaded.
        val uploadDao = DatabaseModule().let { it.provideUploadDao(it.provideDatabase(app)) }
        assertEquals(listOf("uploaded"), uploadDao.getUploadItem(1001).first().map { it.statusUpload })
    }

    @Test
    fun cleanerServicePrunesFinishedWorkAndResetsTheCounters() {
        val workManager = WorkManager.getInstance(app)
        // A clean request that has finished leaves a record for the service to prune.
        val request = OneTimeWorkRequestBuilder<UploadCleanWorker>().addTag("WORKER_TAG").build()
        workManager.enqueue(request)
        waitFor { workManager.getWorkInfoById(request.id).get()?.state?.isFinished == true }
        // The counters are set to non-null values so that the service's reset can be seen.
        TotalUploadHolder.currentUpload = 3
        TotalUploadHolder.totalUpload = 3

        // Creates the service and delivers one start command, with flags 0 and start id 1. Idling
        // the main looper then runs whatever the service posted.
        Robolectric.buildService(UploadCleanerService::class.java).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        // A null work info means the finished request was pruned from WorkManager's records.
        assertNull(workManager.getWorkInfoById(request.id).get())
        assertNull(TotalUploadHolder.currentUpload)
        assertNull(TotalUploadHolder.totalUpload)
    }

    @Test
    fun locationServicePublishesTheDeviceLocation() {
        // The location permission is granted and GPS is enabled before the service is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Robolectric.buildService(LocationService::class.java).create()

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = -6.2
            longitude = 106.8
            time = System.currentTimeMillis()
        }
        // The simulated fix is delivered to registered listeners, and idling the main looper runs
        // those deliveries.
        shadowOf(locationManager).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()

        // The service publishes the fix in its companion's location value; the !! fails the test
        // if nothing was published.
        assertEquals(-6.2, LocationService.location.value!!.latitude, 1e-9)
        assertEquals(106.8, LocationService.location.value!!.longitude, 1e-9)
    }

    @Test
    fun withoutAConnectionACallEndsAsNoInternet() = runBlocking {
        // Robolectric's active network has no internet capability: WifiService reports offline
        val client = TestBackend.client(app)
        // TestBackend.useFrom is not called here, so the network keeps no internet capability.
        val userApi = NetworkModule.provideUserApi(NetworkModule.provideRetrofit(client))

        // The test collects only the data source's first emission.
        val result = RemoteUserDataSource(app, userApi).getUser("Bearer token").first()

        // The call is expected to end as NOINTERNET rather than throwing.
        assertTrue(result is ApiResponse.NOINTERNET)
    }
}
