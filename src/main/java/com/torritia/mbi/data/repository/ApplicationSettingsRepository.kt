/*
 * Exposes three kinds of configuration data (NOO restrictions with their attachment fields, a
 * geofence record, and named application settings) as flows of Resource values. The network-backed
 * getters each build an anonymous NetworkBoundResource subclass that supplies a remote call, a
 * local query mapped to domain models, a fetch decision and a save step, then return its asFlow().
 * getApplicationSettingByName and checkCustomerDataValid read only the local sources and wrap
 * their results in Resource themselves. All local reads and writes go through the injected data
 * sources, so the local store is the state these methods share.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalApplicationSettingsDataSource
import com.torritia.mbi.data.source.local.datasource.LocalGeofenceDataSource
import com.torritia.mbi.data.source.local.datasource.LocalNooRestrictionDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteApplicationSettingsDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteGeofenceDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteNooRestrictionDataSource
import com.torritia.mbi.data.source.remote.response.GeofenceResponse
import com.torritia.mbi.data.source.remote.response.NooAttachmentFieldResponseItem
import com.torritia.mbi.data.source.remote.response.NooRestrictionResponseItem
import com.torritia.mbi.data.source.remote.response.applicationSettings.ApplicationSettingResponse
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.ApplicationSettingDataMapper
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.ApplicationSettingDomain
import com.torritia.mbi.domain.model.GeofenceDomain
import com.torritia.mbi.domain.model.NooRestrictionDomain
import com.torritia.mbi.domain.repository.IApplicationSettingsRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * One instance is injected app-wide, so every caller shares the same data sources and executors.
 */
@Singleton
class ApplicationSettingsRepository @Inject constructor(
    private val localNooRestrictionDataSource: LocalNooRestrictionDataSource,
    private val remoteNooRestrictionDataSource: RemoteNooRestrictionDataSource,
    private val localGeofenceDataSource: LocalGeofenceDataSource,
    private val remoteGeofenceDataSource: RemoteGeofenceDataSource,
    private val localApplicationSettingsDataSource: LocalApplicationSettingsDataSource,
    private val remoteApplicationSettingsDataSource: RemoteApplicationSettingsDataSource,
    private val appExecutors: AppExecutors
) : IApplicationSettingsRepository {

    /**
     * Pairs the restriction endpoint with the local restriction table, mapping stored entities to
     * NooRestrictionDomain on each emission of the local query.
     */
    override fun getNooRestrictions(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<NooRestrictionDomain>>> =
        object :
            NetworkBoundResource<List<NooRestrictionDomain>, List<NooRestrictionResponseItem>>(
                appExecutors
            ) {
            override suspend fun createCall() =
                remoteNooRestrictionDataSource.getNooRestrictions(token)

            override fun loadFromDB(): Flow<List<NooRestrictionDomain>> {
                return localNooRestrictionDataSource.getRestrictions().map {
                    DataMapper.mapNooRestrictionEntitiesToNooRestrictionsDomain(it)
                }
            }

            // The decision ignores the cached data entirely, so with isForceRefresh false no
            // remote call is requested even when the table is empty.
            override fun shouldFetch(data: List<NooRestrictionDomain>?): Boolean {
                return isForceRefresh
            }

            override suspend fun saveCallResult(data: List<NooRestrictionResponseItem>) {
                // A null or empty response skips the insert, so previously stored restrictions
                // remain in place rather than being cleared.
                if (!data.isNullOrEmpty()) {
                    val result =
                        DataMapper.mapNooRestrictionResponseItemsToNooRestrictionEntities(data)
                    localNooRestrictionDataSource.insertRestrictions(result)
                }
            }
        }.asFlow()

    /**
     * Reuses NooRestrictionDomain as its result type, but reads and writes the attachment-field
     * table through the same restriction data source.
     */
    override fun getNooAttachment(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<NooRestrictionDomain>>> =
        object :
            NetworkBoundResource<List<NooRestrictionDomain>, List<NooAttachmentFieldResponseItem>>(
                appExecutors
            ) {
            override suspend fun createCall() =
                remoteNooRestrictionDataSource.getNooAttachmentFields(token)

            override fun loadFromDB(): Flow<List<NooRestrictionDomain>> {
                return localNooRestrictionDataSource.getAttachmentField().map {
                    DataMapper.mapAttachmentFieldEntitiesToNooRestrictionDomains(it)
                }
            }

            override fun shouldFetch(data: List<NooRestrictionDomain>?): Boolean {
                return isForceRefresh
            }

            override suspend fun saveCallResult(data: List<NooAttachmentFieldResponseItem>) {
                // As with restrictions, an empty response leaves the stored attachment fields
                // untouched.
                if (!data.isNullOrEmpty()) {
                    val result =
                        DataMapper.mapAttachmentFieldResponseItemsToAttachmentFieldEntities(data)
                    localNooRestrictionDataSource.insertFields(result)
                }
            }
        }.asFlow()

    /**
     * Unlike the list getters, this handles a single geofence record, so the local query maps one
     * entity per emission.
     */
    override fun getGeofence(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<GeofenceDomain>> =
        object : NetworkBoundResource<GeofenceDomain, GeofenceResponse>(appExecutors) {
            override suspend fun createCall() =
                remoteGeofenceDataSource.getGeofence(token)

            override fun loadFromDB(): Flow<GeofenceDomain> {
                return localGeofenceDataSource.getGeofence().map {
                    DataMapper.mapGeofenceEntityToGeofenceDomain(it)
                }
            }

            override fun shouldFetch(data: GeofenceDomain?): Boolean {
                return isForceRefresh
            }

            override suspend fun saveCallResult(data: GeofenceResponse) {
                val result: GeofenceResponse = data ?: GeofenceResponse(0, false)
                // The response is saved with no emptiness check, so every successful call writes a
                // geofence entity.
                localGeofenceDataSource.insert(DataMapper.mapGeofenceResponseToGeofenceEntity(result))
            }
        }.asFlow()

    /**
     * Follows the same pattern as the other getters but uses ApplicationSettingDataMapper instead
     * of DataMapper for both directions.
     */
    override fun getAllApplicationSettings(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<ApplicationSettingDomain>>> {
        return object :
            NetworkBoundResource<List<ApplicationSettingDomain>, List<ApplicationSettingResponse>>(
                appExecutors
            ) {
            override fun loadFromDB(): Flow<List<ApplicationSettingDomain>> {
                return localApplicationSettingsDataSource.getAllApplicationSettings().map {
                    ApplicationSettingDataMapper.mapApplicationSettingEntitiesToApplicationSettingDomains(
                        it
                    )
                }
            }

            override fun shouldFetch(data: List<ApplicationSettingDomain>?): Boolean {
                return isForceRefresh
            }

            override suspend fun createCall() =
                remoteApplicationSettingsDataSource.getApplicationSettings(token)

            override suspend fun saveCallResult(data: List<ApplicationSettingResponse>) {
                // Skipping empty responses keeps the cached settings, so a
                // getApplicationSettingByName lookup still finds previously saved values.
                if (!data.isNullOrEmpty()){
                    val result = ApplicationSettingDataMapper.mapApplicationSettingResponsesToApplicationSettingEntities(data)
                    localApplicationSettingsDataSource.insert(result)
                }
            }

        }.asFlow()
    }

    override fun getApplicationSettingByName(name: String): Flow<Resource<ApplicationSettingDomain?>> {
        return flow<Resource<ApplicationSettingDomain?>>{
            // Reads only the local store and never calls the network; each value emitted by the
            // local query is mapped and emitted as Success for as long as that query keeps
            // emitting. The catch sits before collect, so it turns only failures in the query or
            // the mapping into Error; flowOn moves that work onto the IO dispatcher.
            localApplicationSettingsDataSource.getApplicationSettingByName(name)
                .map { ApplicationSettingDataMapper.mapApplicationSettingEntityToApplicationSettingDomain(it) }
                .catch { emit(Resource.Error(it.toString())) }
                .collect{ emit(Resource.Success(it)) }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emits whether every required restriction and attachment field name appears as a key in
     * customerField; the Boolean values in the map are never inspected, only key presence.
     */
    override suspend fun checkCustomerDataValid(customerField: HashMap<String, Boolean>): Flow<Resource<Boolean>> {
        return flow{
            try{
                // firstOrNull takes a single snapshot of each local query; if a query completes
                // without emitting, the empty-list fallback means there are no requirements, so
                // the result is true.
                val requiredRestriction = localNooRestrictionDataSource.getRequiredRestriction().firstOrNull() ?: emptyList()
                val requiredAttachment = localNooRestrictionDataSource.getRequiredAttachment().firstOrNull() ?: emptyList()
                var isUserDataValid = true
                // The flag turns false if any required field is missing. For example, with
                // required fields "a" and "b" and customerField holding only "a", the result is
                // false.
                requiredRestriction.forEach {
                    if (!customerField.containsKey(it.field)) {
                        isUserDataValid =  false
                        return@forEach
                    }
                }
                // Attachments are checked only when all restrictions passed, because one missing
                // restriction already decides the result.
                if (isUserDataValid){
                    requiredAttachment.forEach {
                        if (!customerField.containsKey(it.field)){
                            isUserDataValid =  false
                            return@forEach
                        }
                    }
                } else {
                    emit(Resource.Success(isUserDataValid))
                }
                // For inputs that pass both checks, this is the single Success emitted.
                emit(Resource.Success(isUserDataValid))
            }catch (e: Exception){
                // Any exception from the local reads is reported as an Error carrying the
                // exception's string form instead of failing the flow.
                emit(Resource.Error(e.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }


}
