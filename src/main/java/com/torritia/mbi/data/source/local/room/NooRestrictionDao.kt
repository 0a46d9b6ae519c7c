/*
 * Holds the NOO restriction rows; they are replaced as a whole set and read either all together or
 * only those with is_required = 1.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.torritia.mbi.data.source.local.entitiy.NooRestrictionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NooRestrictionDao {
    @Insert
    fun insert(restrictions: List<NooRestrictionEntity>)

    @Query("select * from noo_restriction")
    fun getRestrictions(): Flow<List<NooRestrictionEntity>>

    @Transaction
    fun insertRestrictions(restrictions: List<NooRestrictionEntity>) {
        deleteRestrictions()
        insert(restrictions)
    }

    @Query("delete from noo_restriction where 1")
    fun deleteRestrictions()

    @Query("select * from noo_restriction where is_required=1")
    fun getRequiredRestriction(): Flow<List<NooRestrictionEntity>>
}
