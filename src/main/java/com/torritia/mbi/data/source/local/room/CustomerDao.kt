/*
 * Stores customers and reads them joined with customer_category, so category columns are mapped
 * into CustomerEntity along with each customer row. Reads are Flows, keyed by code, by
 * employee_id, or unfiltered. Writes are suspend calls for upsert, update, delete, table wipe and
 * a failed-upload sweep.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.torritia.mbi.data.source.local.entitiy.CustomerEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CustomerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(customer: CustomerEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(customers: List<CustomerEntity>)

    /**
     * Matches by primary key and changes nothing when no row has that key, unlike insert, which
     * would add the row.
     */
    @Update
    suspend fun update(customer: CustomerEntity)

    @Delete
    suspend fun delete(customer: CustomerEntity)


    @Query("SELECT * FROM customers LEFT JOIN customer_category ON customers.category = customer_category.category_id WHERE customers.code = :code")
    fun getCustomerByCustomerCode(code: String): Flow<CustomerEntity>

    @Query("SELECT * FROM customers LEFT JOIN customer_category ON customers.category = customer_category.category_id WHERE employee_id = :employeeId")
    fun getCustomersByEmployeeId(employeeId: Long): Flow<List<CustomerEntity>>

    @Query("SELECT * FROM customers LEFT JOIN customer_category ON customers.category = customer_category.category_id")
    fun getCustomers(): Flow<List<CustomerEntity>>

    @Query("DELETE FROM customers")
    suspend fun deleteAllCustomer()

    /**
     * Changes only rows that are PENDING and flagged synchronized. They become FAILED_UPLOAD and
     * unsynchronized, with the error message stored in reason.
     */
    @Query("UPDATE customers SET status = 'FAILED_UPLOAD', isSynchronized = 0, reason = :errorMsg WHERE status = 'PENDING' AND isSynchronized = 1")
    suspend fun updateFailedUpload(errorMsg: String?)
}
