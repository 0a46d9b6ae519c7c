/*
 * Stores customer categories in Room. It offers a one-at-a-time upsert, Flows of all categories or
 * of one by category_id (null when missing), and a delete that clears the table. CustomerDao joins
 * this table on category_id.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torritia.mbi.data.source.local.entitiy.CustomerCategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CustomerCategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(customerCategory: CustomerCategoryEntity)

    @Query("SELECT * FROM customer_category")
    fun getAllCustomerCategory(): Flow<List<CustomerCategoryEntity>>

    @Query("SELECT * FROM customer_category WHERE category_id =:customerCategoryId")
    fun getCustomerCategoryById(customerCategoryId: Long): Flow<CustomerCategoryEntity?>

    @Query("DELETE FROM customer_category")
    fun delete()
}
