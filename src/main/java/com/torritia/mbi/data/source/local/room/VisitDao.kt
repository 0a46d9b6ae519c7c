/*
 * Manages visits and visit frequencies per customer. Reads filter by employee, customer and a date
 * given as a text prefix, and most of them skip cancelled visits. The flow variants emit again
 * when the tables change. For each incoming visit, insertVisit replaces the newest stored visit of
 * the same customer, employee and date, using the plain-list lookup inside one transaction.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.torritia.mbi.data.source.local.entitiy.VisitEntity
import com.torritia.mbi.data.source.local.entitiy.VisitFrequencyEntity
import com.torritia.mbi.data.source.local.relation.VisitAndCustomer
import com.torritia.mbi.extension.toString
import kotlinx.coroutines.flow.Flow

@Dao
interface VisitDao {

    /**
     * Both overloads overwrite a stored frequency that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVisitFrequency(items: List<VisitFrequencyEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVisitFrequency(item: VisitFrequencyEntity)

    @Query("""
        SELECT * FROM visit_frequency
    """)
    fun getAllVisitFrequency(): Flow<List<VisitFrequencyEntity>>

    @Query("""
        SELECT * FROM visit_frequency
        WHERE customer_id = :id
    """)
    fun getVisitFrequencyById(id: Long): Flow<List<VisitFrequencyEntity>>

    @Query("""
        DELETE FROM visit_frequency
    """)
    fun deleteAllVisitFrequency()

    @Query("DELETE FROM visit")
    fun deleteAllVisit()

    /**
     * Results are newest first, so index 0 is the latest visit. The date matches as a prefix of
     * start_time. Returns a list rather than a flow so insertVisit can read it directly.
     */
    @Query("""
        SELECT * FROM visit
        WHERE customer_id = :customerCode AND employee_id = :employeeId
        AND start_time LIKE :date || '%'
        ORDER BY start_time DESC
    """)
    fun getVisitsByCustomerCodes(
        customerCode: String,
        employeeId: Long,
        date: String
    ): List<VisitEntity>

    @Query("""
        SELECT * FROM visit
        WHERE customer_id = :customerCode AND employee_id = :employeeId
        AND start_time LIKE :date || '%'
        ORDER BY start_time DESC
    """)
    fun getFlowVisitsByCustomerCodes(
        customerCode: String,
        employeeId: Long,
        date: String
    ): Flow<List<VisitEntity>>

    /**
     * Emits the visit_id of the newest matching visit, or null when none matches.
     */
    @Query("""
        SELECT visit_id FROM visit
        WHERE customer_id = :customerCode AND employee_id = :employeeId
        AND start_time LIKE :date || '%'
        ORDER BY start_time DESC
    """)
    fun getVisitByCustomerCode(
        customerCode: String,
        employeeId: Long,
        date: String
    ): Flow<Long?>

    /**
     * The comparison on start_time is inclusive and done as text, so both bounds must use its
     * format. All matching visit ids come back, newest first.
     */
    @Query("""
        SELECT visit_id FROM visit
        WHERE customer_id = :customerCode AND employee_id = :employeeId AND
        start_time BETWEEN :startDate AND :endDate
        ORDER BY start_time DESC
    """)
    fun getVisitByCustomerCodePerMonth(
        customerCode: String,
        employeeId: Long,
        startDate: String,
        endDate: String
    ): Flow<List<Long>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(visits: VisitEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(visitEntity: VisitEntity)

    /**
     * getVisits and getVisitAndCustomer run the same query and differ only in parameter order.
     * Cancelled visits are skipped.
     */
    @Transaction
    @Query("""
        SELECT * FROM visit
        WHERE visit_date LIKE :date || '%' AND visit.employee_id = :employeeId
        AND is_cancel_visit = 0
        ORDER BY start_time DESC
    """)
    fun getVisits(
        employeeId: Long, date: String
    ): Flow<List<VisitAndCustomer>>

    @Transaction
    @Query("""
        SELECT * FROM visit
        WHERE visit_date LIKE :date || '%' AND visit.employee_id = :employeeId
        AND is_cancel_visit = 0
        ORDER BY start_time DESC
    """)
    fun getVisitAndCustomer(
        date: String, employeeId: Long
    ): Flow<List<VisitAndCustomer>>

    /**
     * Cancelled visits are filtered out even when requested by id.
     */
    @Transaction
    @Query("""
        SELECT * FROM visit
        WHERE visit.visit_id = :visitId
        AND is_cancel_visit = 0
    """)
    fun getVisitAndCustomerById(visitId: Long): Flow<VisitAndCustomer>

    @Transaction
    @Query("""
        SELECT * FROM visit
        WHERE visit.visit_id = :visitId AND visit_date LIKE :date || '%'
        AND is_cancel_visit = 0
    """)
    fun getVisitAndCustomerById(visitId: Long, date: String): Flow<VisitAndCustomer>

    /**
     * Returns only visits not yet synchronized whose status_visit is one of statusVisits.
     */
    @Transaction
    @Query("""
        SELECT * FROM visit
        WHERE visit.visit_date LIKE :date || '%'
        AND visit.employee_id = :employeeId AND is_synchronize = 0
        AND visit.status_visit IN(:statusVisits)
        AND is_cancel_visit = 0
        ORDER BY start_time DESC
    """)
    fun getRecentVisitAndCustomer(
        date: String,
        statusVisits: List<String>,
        employeeId: Long
    ): Flow<List<VisitAndCustomer>>

    @Transaction
    @Query("""
        SELECT * FROM visit
        WHERE visit.visit_id IN(:visitIds)
        AND is_cancel_visit = 0
    """)
    fun getVisitAndCustomerByIds(
        visitIds: List<Long>
    ): Flow<List<VisitAndCustomer>>

    /**
     * Writes the message on all unsynchronized visits, whatever the employee or date.
     */
    @Query("""
        UPDATE visit
        SET error_msg = :errorMsg
        WHERE is_synchronize = 0
        """
    )
    suspend fun updateFailedUpload(
        errorMsg: String
    )

    @Transaction
    fun insertVisit(visits: List<VisitEntity>) {
        // Looks up the visits for the same customer and employee on the visit's own date and
        // replaces the latest one. The explicit delete is needed because REPLACE only overwrites a
        // row with the same key, and the new visit may carry a different key.
        visits.forEach { visit ->
            val oldVisit = getVisitsByCustomerCodes(
                visit.code,
                visit.employeeId,
                visit.visitDate
            )

            // Only the newest match is removed, and older rows for the same customer, employee and
            // date remain. Both statements run in the method's transaction, so a failed insert
            // also undoes the delete.
            if (oldVisit.isNotEmpty()) {
                delete(oldVisit[0])
                insert(visit)
            } else {
                insert(visit)
            }
        }
    }

    /**
     * A plain REPLACE bulk insert with no lookup, unlike insertVisit.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(visits: List<VisitEntity>)

    @Delete
    fun delete(visit: VisitEntity)
}
