/*
 * Copies the six warehouse fields from responses to entities, from entities to domain models, or
 * straight from responses to domain models, with no state kept between calls.
 */
package com.torritia.mbi.data.utils.dataMapper

import com.torritia.mbi.data.source.local.entitiy.WarehouseEntity
import com.torritia.mbi.data.source.remote.response.WarehouseResponse
import com.torritia.mbi.domain.model.WarehouseDomain

object WarehouseDataMapper {

  fun mapWarehouseResponsesToWarehouseEntities(input: List<WarehouseResponse>): List<WarehouseEntity> {
    return input.map { response ->
      WarehouseEntity(
        id = response.id,
        code = response.code,
        name = response.name,
        address = response.address,
        latitude = response.latitude,
        longitude = response.longitude
      )
    }
  }

  /**
   * SurveyDataMapper calls this when a stored survey becomes a domain survey.
   */
  fun mapWarehouseEntitiesToWarehouseDomains(input: List<WarehouseEntity>): List<WarehouseDomain> {
    return input.map { entity ->
      WarehouseDomain(
        id = entity.id,
        code = entity.code,
        name = entity.name,
        address = entity.address,
        latitude = entity.latitude,
        longitude = entity.longitude
      )
    }
  }

  /**
   * Skips the entity step, so it must be kept in line with the two mappings above, since all three
   * copy the same six fields.
   */
  fun mapWarehouseResponsesToWarehouseDomains(input: List<WarehouseResponse>): List<WarehouseDomain> {
    return input.map { response ->
      WarehouseDomain(
        id = response.id,
        code = response.code,
        name = response.name,
        address = response.address,
        latitude = response.latitude,
        longitude = response.longitude
      )
    }
  }
}
