/*
 * Stores attachment field definitions in Room. insertFields swaps the whole table for a new list
 * inside one transaction, and the two Flow queries return either every field or only the required
 * ones.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torritia.mbi.data.source.local.entitiy.AttachmentFieldEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AttachmentFieldDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fields: List<AttachmentFieldEntity>)

    @Query("DELETE FROM attachment_fields")
    fun deleteFields()

    @Transaction
    fun insertFields(fields: List<AttachmentFieldEntity>) {
        deleteFields()
        insert(fields)
    }

    @Query("SELECT * FROM attachment_fields")
    fun getFields(): Flow<List<AttachmentFieldEntity>>

    /**
     * Returns only rows with required = 1, sorted by sequence so that lower numbers come first.
     */
    @Query("SELECT * FROM `attachment_fields` WHERE `required` = 1 ORDER BY `sequence` ASC")
    fun getRequiredAttachment(): Flow<List<AttachmentFieldEntity>>
}
