/*
 * Declares access to application-wide settings: the full settings list, a geofence, Noo attachment
 * and Noo restriction fields, a lookup by name, and a check over customer field flags, each
 * delivered as a Flow of Resource. The token-taking getters also take an isForceRefresh flag.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ApplicationSettingDomain
import com.torritia.mbi.domain.model.GeofenceDomain
import com.torritia.mbi.domain.model.NooRestrictionDomain
import kotlinx.coroutines.flow.Flow

interface IApplicationSettingsRepository {
    /**
     * Here isForceRefresh has no default, unlike the other token-taking getters in this interface,
     * so every caller must pass it.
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
     * Attachment fields come back as NooRestrictionDomain, the model used for restrictions.
     */
    fun getNooAttachment(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<NooRestrictionDomain>>>

    fun getNooRestrictions(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<NooRestrictionDomain>>>

    /**
     * Takes a HashMap of String keys to Boolean flags and yields a single Boolean result. It is
     * suspend, so callers need a coroutine to get the flow.
     */
    suspend fun checkCustomerDataValid(customerField: HashMap<String, Boolean>): Flow<Resource<Boolean>>

    /**
     * Takes no token, and the emitted setting is nullable, so callers must handle null.
     */
    fun getApplicationSettingByName(name: String): Flow<Resource<ApplicationSettingDomain?>>
}
