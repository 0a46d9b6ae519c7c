/*
 * Keeps application setting rows in Room and streams them as Flows that re-emit when the table
 * changes, either all rows or one looked up by name. insertApplicationSettings is the full
 * refresh: it wipes the table and writes the new list, while the single-item insert replaces one
 * setting by key.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torritia.mbi.data.source.local.entitiy.ApplicationSettingEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ApplicationSettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(applicationSettings: List<ApplicationSettingEntity>)

    @Query("DELETE FROM application_settings")
    fun deleteAllApplicationSettings()

    /**
     * The delete and insert run as one transaction, so a failed insert rolls back the delete. An
     * empty list leaves the table empty.
     */
    @Transaction
    fun insertApplicationSettings(applicationSettings: List<ApplicationSettingEntity>) {
        deleteAllApplicationSettings()
        insert(applicationSettings)
    }

    @Query("SELECT * FROM application_settings")
    fun getAllApplicationSettings(): Flow<List<ApplicationSettingEntity>>

    @Query("SELECT * FROM application_settings WHERE name = :name")
    fun getApplicationSettingByName(name: String): Flow<ApplicationSettingEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(applicationSetting: ApplicationSettingEntity)
}
