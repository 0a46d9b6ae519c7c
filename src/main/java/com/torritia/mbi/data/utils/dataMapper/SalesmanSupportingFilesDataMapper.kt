/*
 * Moves salesman supporting-file records from server responses into local entities, and from
 * entities into domain models, one output per input in the same order.
 */
package com.torritia.mbi.data.utils.dataMapper

import com.torritia.mbi.data.source.local.entitiy.SalesmanSupportingFileEntity
import com.torritia.mbi.data.source.remote.response.SalesmanSupportingFileResponse
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain

object SalesmanSupportingFilesDataMapper {
    fun mapSupportingFilesResponsesToSupportingFilesEntities(
        input: List<SalesmanSupportingFileResponse>
    ): List<SalesmanSupportingFileEntity> {
        // downloadId is not set here, so each new entity gets the entity's default value for it.
        return input.map { remote ->
            SalesmanSupportingFileEntity(
                id = remote.id,
                name = remote.name,
                fileName = remote.fileName
            )
        }
    }

    fun mapSupportingFilesEntitiesToSupportingFilesDomain(
        input: List<SalesmanSupportingFileEntity>
    ): List<SalesmanSupportingFileDomain> {
        // downloadId is read only from the stored entity, so the domain model gets it from saved
        // rows, never from the response mapper.
        return input.map { entity ->
            SalesmanSupportingFileDomain(
                id = entity.id,
                name = entity.name,
                fileName = entity.fileName,
                downloadId = entity.downloadId
            )
        }
    }
}
