/*
 * Opens the Room database that DatabaseModule provides and writes rows through its DAOs before
 * reading them back. Each test builds its own database on the test's application. The tests check
 * the schema's tables, the join of a day's visits with their customers, saving edited histories
 * again, replacing an earlier day's visits, and marking images deleted by id. Reads collect one
 * emission of each DAO flow with first(), which gives the rows stored at that moment.
 */
package com.torritia.mbi.di

import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.data.source.local.entitiy.CustomerEntity
import com.torritia.mbi.data.source.local.entitiy.HistoryEntity
import com.torritia.mbi.data.source.local.entitiy.ImageEntity
import com.torritia.mbi.data.source.local.entitiy.VisitEntity
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.toString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseModuleTest {

    @Test
    fun databaseOpensWithAllEntitiesAndAVisitWithItsCustomerRoundTrips() = runBlocking(Dispatchers.IO) {
        val module = DatabaseModule()
        val db = module.provideDatabase(ApplicationProvider.getApplicationContext())
        // The table names come straight from sqlite_master through the open helper. The use call
        // closes the cursor, and generateSequence ends at the first null, which comes once
        // moveToNext returns false.
        val tables = db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type='table'").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }
        // containsAll only requires these five tables; the schema may hold others.
        assertTrue(tables.containsAll(listOf("visit", "customers", "sales_order", "item_order", "upload")))

        val customerDao = module.provideCustomerDao(db)
        val visitDao = module.provideVisitDao(db)
        // The customer is stored under code CUST-001, which the visit below names. That shared
        // code is what the day's join matches on.
        customerDao.insert(
            CustomerEntity(
                employeeId = 1001, code = "CUST-001", name = "Toko Maju", latitude = -6.2, longitude = 106.8,
                channelId = null, categoryId = null, paymentTermId = null, visitFrequencyId = null, email = null,
                isSynchronize = true, active = true, lonLatLocked = false, warehouseId = 1, warehouseName = null,
                warehousePhone = null, promotionHistories = emptyList(), orderLimit = null, isNoo = false, pic = null
            )
        )
        // Visit 7 belongs to employee 1001 on 2025-01-15, the same date and employee the query
        // below asks for.
        visitDao.insert(
            VisitEntity(
                visitId = 7, employeeId = 1001, sequence = 1, visitDate = "2025-01-15", code = "CUST-001",
                status = "UNVISITED", visitType = "SCHEDULED", isSynchronize = true, okCheckInRadius = null
            )
        )

        // The test expects exactly one row: visit 7, reached through visitWithSalesFailedReason,
        // together with its customer.
        val visits = visitDao.getVisitAndCustomer("2025-01-15", 1001).first()
        assertEquals(1, visits.size)
        assertEquals(7L, visits[0].visitWithSalesFailedReason.visit.visitId)
        assertEquals("Toko Maju", visits[0].customer?.name)
        // The empty promotionHistories list must read back as an empty list, not null, so the
        // column keeps an empty list through a write and a read.
        assertEquals(listOf<Any>(), visits[0].customer?.promotionHistories)
        db.close()
    }

    @Test
    fun aVisitWhoseCustomerIsNotStoredIsLeftOutOfTheDaysVisits() = runBlocking(Dispatchers.IO) {
        // A fresh database with no customer rows at all.
        val db = DatabaseModule().provideDatabase(ApplicationProvider.getApplicationContext())
        // as Sinkronisasi stores a visit before its customer
        db.visitDao().insert(
            VisitEntity(
                visitId = 8, employeeId = 1001, sequence = 1, visitDate = "2025-01-16", code = "CUST-404",
                status = "UNVISITED", visitType = "SCHEDULED", isSynchronize = true, okCheckInRadius = null
            )
        )

        // Visit 8 names CUST-404, and no customer has that code. The mapper is expected to drop a
        // visit without a customer, which leaves an empty domain list.
        val visits = db.visitDao().getVisitAndCustomer("2025-01-16", 1001).first()
        assertEquals(emptyList<Visit>(), DataMapper.mapVisitEntitiesToDomain(visits))
        db.close()
    }

    @Test
    fun aVisitsStoredHistoriesAreSavedAgainWhenItsUploadFails() = runBlocking(Dispatchers.IO) {
        val dao = DatabaseModule().provideDatabase(ApplicationProvider.getApplicationContext()).historyDao()
        // One history row is stored for visit 2, with only a start time set.
        dao.insert(HistoryEntity(visitId = 2, startVisitTime = "2025-01-15T09:00:00Z", okCheckInRadius = true))
        val stored = dao.getHistoryByDate(2, "2025-01-15T09:00:00Z").first()
        // single() fails the test unless exactly one history matches. The end time is changed only
        // on the entity that was read; the database still holds the old row.
        stored.single().endVisitTime = "2025-01-15T09:30:00Z"

        // Writing the edited list back is what makes the second read show the end time of 09:30.
        dao.updateVisitHistories(stored)
        assertEquals(listOf("2025-01-15T09:30:00Z"), dao.getHistoryByDate(2, "2025-01-15T09:00:00Z").first().map { it.endVisitTime })
    }

    @Test
    fun aVisitOfAnEarlierDayReplacesThatDaysVisitAndKeepsTodays() = runBlocking(Dispatchers.IO) {
        val dao = DatabaseModule().provideDatabase(ApplicationProvider.getApplicationContext()).visitDao()
        val today = DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")
        // Every visit built here has the same customer, employee and sequence, so only the id and
        // the day tell them apart.
        fun visit(id: Long, day: String) = VisitEntity(visitId = id, employeeId = 1001, sequence = 1, visitDate = day,
            code = "CUST-001", status = "VISITED", startVisitTime = "${day}T09:00:00Z", visitType = "SCHEDULED",
            isSynchronize = true, okCheckInRadius = true)
        // Visit 10 is today's and visit 11 is an earlier day's, both for CUST-001 and employee
        // 1001.
        dao.insert(listOf(visit(10, today), visit(11, "2025-01-15")))

        // Visit 12 of that same earlier day is expected to take visit 11's place, while visit 10
        // of today stays as it is.
        dao.insertVisit(listOf(visit(12, "2025-01-15")))
        assertEquals(listOf(10L), dao.getVisitsByCustomerCodes("CUST-001", 1001, today).map { it.visitId })
        assertEquals(listOf(12L), dao.getVisitsByCustomerCodes("CUST-001", 1001, "2025-01-15").map { it.visitId })
    }

    @Test
    fun imagesMarkedDeletedByTheirIdsAreListedForDeletion() = runBlocking(Dispatchers.IO) {
        val dao = DatabaseModule().provideDatabase(ApplicationProvider.getApplicationContext()).imageDao()
        dao.insert(ImageEntity(customerCode = "CUST-001", imageCode = "img-1", uri = "/api/img-1", sequence = 1,
            isSynchronize = true, isDeleted = false))
        // The imageId is assigned when the row is inserted, so the row is read back to learn the
        // id that the marking call needs.
        val stored = dao.getImageUploadByCustomer("CUST-001").first().single()

        // Marking by id sets the row deleted and unsynchronised, which is expected to place img-1
        // on CUST-001's deletion list.
        dao.deleteUploadImage(listOf(stored.imageId), isDeleted = true, isSynchronized = false)
        assertEquals(listOf("img-1"), dao.getDeleteImageUpload("CUST-001").first().map { it.imageCode })
    }
}
