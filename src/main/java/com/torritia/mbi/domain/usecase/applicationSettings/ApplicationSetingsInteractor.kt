/*
 * Implements ApplicationSetingsUseCase by passing each call, with its arguments unchanged, to the
 * injected IApplicationSettingsRepository and returning that repository's Flow as is. No state is
 * kept here, so caching, refreshing and reporting success or failure through Resource are all
 * decided by the repository.
 */
package com.torritia.mbi.domain.usecase.applicationSettings

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ApplicationSettingDomain
import com.torritia.mbi.domain.model.GeofenceDomain
import com.torritia.mbi.domain.model.NooRestrictionDomain
import com.torritia.mbi.domain.repository.IApplicationSettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ApplicationSetingsInteractor @Inject constructor(
    private val applicationSettingsRepository: IApplicationSettingsRepository
):ApplicationSetingsUseCase{
    /**
     * When a caller omits isForceRefresh, it arrives here as false, because the interface declares
     * that default.
     */
    override suspend fun getNooRestrictions(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<NooRestrictionDomain>>> =applicationSettingsRepository.getNooRestrictions(token, isForceRefresh)

    /**
     * Delegates to getNooAttachment, so attachment fields come back as the same
     * NooRestrictionDomain list type that getNooRestrictions returns.
     */
    override suspend fun getAttachmentFields(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<NooRestrictionDomain>>> =applicationSettingsRepository.getNooAttachment(token,isForceRefresh)

    override suspend fun getGeofence(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<GeofenceDomain>> =applicationSettingsRepository.getGeofence(token,isForceRefresh)

    override suspend fun getAllApplicationSettings(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<ApplicationSettingDomain>>> =applicationSettingsRepository.getAllApplicationSettings(token,isForceRefresh)

    /**
     * Takes only a name, with no token or refresh flag, and passes a null setting inside the
     * Resource through unchanged.
     */
    override suspend fun getApplicationSettingByName(name: String): Flow<Resource<ApplicationSettingDomain?>> =applicationSettingsRepository.getApplicationSettingByName(name)

    /**
     * Any check of the map's entries happens in the repository; this method only forwards the map.
     */
    override suspend fun checkCustomerDataValid(customerField: HashMap<String, Boolean>): Flow<Resource<Boolean>> =applicationSettingsRepository.checkCustomerDataValid(customerField)
}
