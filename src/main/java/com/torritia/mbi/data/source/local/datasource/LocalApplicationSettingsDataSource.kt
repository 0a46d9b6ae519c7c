/*
 * Forwards application-setting reads and writes to ApplicationSettingsDao. It offers single and
 * list inserts and flows of all settings or of one setting by name.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.ApplicationSettingEntity
import com.torritia.mbi.data.source.local.room.ApplicationSettingsDao
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class LocalApplicationSettingsDataSource @Inject constructor(
    private val applicationSettingsDao: ApplicationSettingsDao
) {

    fun insert(applicationSetting: ApplicationSettingEntity){
        applicationSettingsDao.insert(applicationSetting)
    }

    fun insert(applicationSettings: List<ApplicationSettingEntity>){
        applicationSettingsDao.insertApplicationSettings(applicationSettings)
    }

    fun getAllApplicationSettings(): Flow<List<ApplicationSettingEntity>> {
        return applicationSettingsDao.getAllApplicationSettings()
    }

    /**
     * filterNotNull drops null emissions, so when the DAO emits null for this name, collectors
     * receive nothing for that emission rather than a null.
     */
    fun getApplicationSettingByName(name:String): Flow<ApplicationSettingEntity>{
        return applicationSettingsDao.getApplicationSettingByName(name).filterNotNull()
    }
}
