/*
 * Declares the application settings operations as suspend functions that each return a Flow of
 * Resource. Token-based calls default isForceRefresh to false, and implementations such as
 * ApplicationSetingsInteractor inherit those defaults.
 */
package com.torritia.mbi.domain.usecase.applicationSettings

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ApplicationSettingDomain
import com.torritia.mbi.domain.model.GeofenceDomain
import com.torritia.mbi.domain.model.NooRestrictionDomain
import kotlinx.coroutines.flow.Flow

interface ApplicationSetingsUseCase{
    /**
     * Kotlin lets overrides inherit this false default but does not let them declare a default of
     * their own.
     */
    suspend fun getNooRestrictions(token:String,isForceRefresh:Boolean=false):Flow<Resource<List<NooRestrictionDomain>>>
    suspend fun getAttachmentFields(token:String,isForceRefresh: Boolean=false):Flow<Resource<List<NooRestrictionDomain>>>
    suspend fun getGeofence(token: String,isForceRefresh: Boolean=false):Flow<Resource<GeofenceDomain>>
    suspend fun getAllApplicationSettings(token:String,isForceRefresh:Boolean=false):Flow<Resource<List<ApplicationSettingDomain>>>
    /**
     * The nullable setting type lets a result carry no setting for the given name.
     */
    suspend fun getApplicationSettingByName(name: String):Flow<Resource<ApplicationSettingDomain?>>
    suspend fun checkCustomerDataValid(customerField: HashMap<String, Boolean>): Flow<Resource<Boolean>>
}
