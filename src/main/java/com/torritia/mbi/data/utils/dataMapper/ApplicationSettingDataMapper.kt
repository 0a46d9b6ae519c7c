/*
 * Converts application settings between three layers: remote responses become local entities, and
 * stored entities become domain models. The list-to-domain method hands each item to the
 * single-entity mapper, so both domain paths copy fields the same way. Lists keep their order and
 * size, and an empty input gives an empty list.
 */
package com.torritia.mbi.data.utils.dataMapper

import com.torritia.mbi.data.source.local.entitiy.ApplicationSettingEntity
import com.torritia.mbi.data.source.remote.response.applicationSettings.ApplicationSettingResponse
import com.torritia.mbi.domain.model.ApplicationSettingDomain

object ApplicationSettingDataMapper {
    fun mapApplicationSettingResponsesToApplicationSettingEntities(
        input: List<ApplicationSettingResponse>
    ): List<ApplicationSettingEntity> {
        // id, name, active and content are copied as they are, with no defaulting or filtering, so
        // three responses always give three entities.
        return input.map { remote ->
            ApplicationSettingEntity(
                id = remote.id,
                name = remote.name,
                active = remote.active,
                content = remote.content
            )
        }
    }

    fun mapApplicationSettingEntitiesToApplicationSettingDomains(
        input: List<ApplicationSettingEntity>
    ): List<ApplicationSettingDomain> {
        return input.map { entity -> mapApplicationSettingEntityToApplicationSettingDomain(entity) }
    }

    fun mapApplicationSettingEntityToApplicationSettingDomain(
        input: ApplicationSettingEntity
    ): ApplicationSettingDomain {
        return ApplicationSettingDomain(
            id = input.id,
            name = input.name,
            active = input.active,
            content = input.content
        )
    }


}
