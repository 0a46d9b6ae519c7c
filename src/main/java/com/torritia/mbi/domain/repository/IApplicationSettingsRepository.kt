package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ApplicationSettingDomain
import com.torritia.mbi.domain.model.GeofenceDomain
import com.torritia.mbi.domain.model.NooRestrictionDomain
import kotlinx.coroutines.flow.Flow

interface IApplicationSettingsRepository {
    /**
     * isForceRefresh has no default here, so every caller must pass it explicitly.
     */
    fun getAllApplicationSettings(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<ApplicationSettingDomain>>>

    fun getGeofence(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<GeofenceDomain>>

    /**
     * Elements of the emitted list may be null, and consumers must handle them.
     */
    fun getNooAttachment(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<NooRestrictionDomain?>>>

    fun getNooRestrictions(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<NooRestrictionDomain>>>

    /**
     * Takes a HashMap rather than a Map, so any other map type must be copied into a HashMap
     * first.
     */
    suspend fun checkCustomerDataValid(customerField: HashMap<String, Boolean>): Flow<Resource<Boolean>>

    /**
     * The emitted setting may be null, and consumers must handle that case.
     */
    fun getApplicationSettingByName(name: String): Flow<Resource<ApplicationSettingDomain?>>
}
