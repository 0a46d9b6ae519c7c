/*
 * Caches payment terms; inserts replace any row with the same primary key, and reads stream all
 * terms or one by id.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torritia.mbi.data.source.local.entitiy.PaymentTermEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PaymentTermDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(paymentTerm: PaymentTermEntity)
    /**
     * Descending is_cod puts COD terms first, and within each group terms with more days come
     * before shorter ones.
     */
    @Query("select * from payment_term order by is_cod desc,day desc")
    fun getAllPaymentTerm(): Flow<List<PaymentTermEntity?>>
    @Query("select * from payment_term where id= :paymentTermId")
    fun getPaymentTermById(paymentTermId: Long): Flow<PaymentTermEntity?>
    @Query("delete from payment_term")
    suspend fun deletePaymentTerms()

}
