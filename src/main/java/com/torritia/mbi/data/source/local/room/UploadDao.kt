/*
 * Tracks upload entries per employee, customer and date. insert merges an incoming entry with one
 * already stored for the same customer, employee and date prefix, keeping an in-progress status
 * and the stored visit link. isVisitSynchronized answers from the first entry found for a visit.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torritia.mbi.data.source.local.entitiy.UploadEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UploadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUploadItem(upload: UploadEntity)

    @Query(
        """
        SELECT * FROM upload
        WHERE employee_id = :employeeId
        ORDER BY created_at DESC
    """
    )
    fun getUploadItem(employeeId: Long): Flow<List<UploadEntity>>

    /**
     * Returns a plain list so insert can read it inside its transaction. The date matches as a
     * prefix of the stored date text.
     */
    @Query(
        """
        SELECT * FROM upload
        WHERE customer_code = :customerCode
        AND employee_id = :employeeId
        AND date LIKE :date || '%'
    """
    )
    fun getUploadItemByCustomerId(
        customerCode: String,
        employeeId: Long,
        date: String
    ): List<UploadEntity>

    @Query(
        """
        SELECT * FROM upload
        WHERE visit_id = :visitId
    """
    )
    fun getUploadByVisitId(visitId: Long): List<UploadEntity>

    @Delete
    fun deleteUploadItem(upload: UploadEntity)

    @Transaction
    suspend fun insert(upload: UploadEntity) {
        // checkNotNull throws IllegalStateException when either value is null, so an entry without
        // a customer or an employee is never written.
        val customerId = checkNotNull(upload.customerCode)
        val employeeId = checkNotNull(upload.employeeId)
        val oldUpload = getUploadItemByCustomerId(
            customerCode = customerId,
            employeeId = employeeId,
            date = upload.date
        )

        if (oldUpload.isNotEmpty()) {
            // An entry already "uploading" is not set back to "waiting" by a newer write; any
            // other pair of statuses takes the incoming one.
            if (oldUpload[0].statusUpload == "uploading" &&
                upload.statusUpload == "waiting"
            ) {
                upload.statusUpload = oldUpload[0].statusUpload
            }

            // The prefix match can find a row whose date only starts with the incoming one. That
            // row is kept and the new entry is added next to it. Only an exact date match is
            // replaced, and the new entry takes over the old visit, employee and customer when the
            // old visitId is set.
            if (oldUpload[0].date == upload.date) {
                upload.run {
                    if (oldUpload[0].visitId != null) {
                        visitId = oldUpload[0].visitId
                        this.employeeId = oldUpload[0].employeeId
                        customerCode = oldUpload[0].customerCode
                    }
                }
                deleteUploadItem(oldUpload[0])
            }

            insertUploadItem(upload)
        } else
            insertUploadItem(upload)
    }

    @Query(
        """
        UPDATE upload
        SET error_msg = :errorMsg
        WHERE is_synchronize = 0
        """
    )
    suspend fun updateFailedUpload(
        errorMsg: String
    )

    @Query(
        """
        DELETE FROM upload
        WHERE customer_code = :customerCode
    """
    )
    fun deleteUploadItemByCustomerCode(customerCode: String)

    /**
     * Entries not yet synchronized, or marked as failed, are kept.
     */
    @Query(
        """
        DELETE FROM upload
        WHERE is_synchronize = 1
        AND is_failure = 0
        AND date LIKE :date || '%'
    """
    )
    fun deleteUploadedSynchronizedItemByDate(date: String)

    /**
     * Returns true when the visit has no upload entry, and otherwise the isSynchronize of the
     * first row found.
     */
    @Transaction
    suspend fun isVisitSynchronized(visitId: Long): Boolean {
        val visit = getUploadByVisitId(visitId)

        return if (visit.isEmpty()) true else visit[0].isSynchronize
    }
}
