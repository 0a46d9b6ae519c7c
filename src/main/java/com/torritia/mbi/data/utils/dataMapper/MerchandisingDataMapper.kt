/*
 * Translates merchandising records and their types among server responses, local entities and
 * domain models. Server items become entities marked as synchronized and not deleted. Domain
 * objects go back to entities with deletion and sync flags chosen by the caller. A stored entity
 * joined with its type is read back as a domain object with a nested type. The type's id is called
 * merchandisingId on the entity and id elsewhere, so every type conversion renames it.
 */
package com.torritia.mbi.data.utils.dataMapper

import com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity
import com.torritia.mbi.data.source.local.entitiy.MerchandisingTypeEntity
import com.torritia.mbi.data.source.local.relation.MerchandisingWithType
import com.torritia.mbi.data.source.remote.response.MerchandisingItem
import com.torritia.mbi.data.source.remote.response.MerchandisingTypeResponse
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.MerchandisingTypeDomain

object MerchandisingDataMapper {
    fun mapMerchandisingTypeResponseToMerchandisingTypeEntity(input: MerchandisingTypeResponse): MerchandisingTypeEntity {
        return MerchandisingTypeEntity(
            merchandisingId = input.id,
            name = input.name
        )
    }

    /**
     * The server id fills both id and serverId, so an item with id 42 is stored with id 42 and
     * serverId 42. Null descriptions and timestamps become empty strings. Only the type's id is
     * kept. Fields not passed here, such as errorMsg and statusUpload, take the entity's default
     * values.
     */
    fun mapMerchandisingItemToMerchandisingEntity(input: MerchandisingItem, visitId: Long): MerchandisingEntity {
        return MerchandisingEntity(
            id = input.id,
            serverId = input.id,
            merchandisingTypeId = input.merchandisingType.id,
            quantity = input.quantity,
            descriptionBefore = input.descriptionBefore ?: "",
            descriptionAfter = input.descriptionAfter ?: "",
            imageBefore = input.imageBefore,
            imageAfter = input.imageAfter,
            visitId = visitId,
            isDeleted = false,
            isSynchronize = true,
            timestampBefore = input.timestampBefore ?: "",
            timestampAfter = input.timestampAfter ?: ""
        )
    }


    fun mapMerchandisingTypeEntityToMerchandisingTypeDomain(input: MerchandisingTypeEntity): MerchandisingTypeDomain {
        return MerchandisingTypeDomain(
            id = input.merchandisingId,
            name = input.name
        )
    }

    /**
     * isDeleted defaults to false, but isSynchronized has no default, so every caller must state
     * whether the row matches the server. Only the nested type's id is stored, not its name.
     */
    fun mapMerchandisingDomainToMerchandisingEntity(input: MerchandisingDomain, isDeleted: Boolean = false, isSynchronized: Boolean): MerchandisingEntity {
        return MerchandisingEntity(
            id = input.id,
            serverId = input.serverId,
            merchandisingTypeId = input.merchandisingType.id,
            descriptionBefore = input.descriptionBefore,
            descriptionAfter = input.descriptionAfter,
            imageBefore = input.imageBefore,
            imageAfter = input.imageAfter,
            visitId = input.visitId,
            isDeleted = isDeleted,
            quantity = input.quantity,
            timestampAfter = input.timestampAfter,
            timestampBefore = input.timestampBefore,
            errorMsg = input.errorMsg,
            statusUpload = input.statusUpload,
            isSynchronize = isSynchronized
        )
    }

    /**
     * The nested type is built from the joined type entity through the type mapper. isSynchronize,
     * errorMsg and statusUpload pass through, so the domain object carries the upload state. The
     * entity's isDeleted flag is not read here.
     */
    fun mapMerchandisingWithTypeToMerchandisingDomain(input: MerchandisingWithType): MerchandisingDomain {
        return MerchandisingDomain(
            id = input.merchandising.id,
            serverId = input.merchandising.serverId,
            merchandisingType = mapMerchandisingTypeEntityToMerchandisingTypeDomain(input.type),
            descriptionBefore = input.merchandising.descriptionBefore,
            descriptionAfter = input.merchandising.descriptionAfter,
            imageBefore = input.merchandising.imageBefore,
            imageAfter = input.merchandising.imageAfter,
            visitId = input.merchandising.visitId,
            quantity = input.merchandising.quantity,
            timestampAfter = input.merchandising.timestampAfter,
            timestampBefore = input.merchandising.timestampBefore,
            isSynchronize = input.merchandising.isSynchronize,
            errorMsg = input.merchandising.errorMsg,
            statusUpload = input.merchandising.statusUpload
        )
    }
}
