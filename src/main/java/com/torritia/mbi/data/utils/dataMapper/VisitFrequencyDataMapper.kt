/*
 * Copies visit frequency records field for field, from server responses to entities and from
 * entities to domain models.
 */
package com.torritia.mbi.data.utils.dataMapper

import com.torritia.mbi.data.source.local.entitiy.VisitFrequencyEntity
import com.torritia.mbi.data.source.remote.response.VisitFrequencyResponse
import com.torritia.mbi.domain.model.VisitFrequencyDomain

object VisitFrequencyDataMapper {
  /**
   * Maps the list in order through the single-item function.
   */
  fun mapVisitFrequencyEntitiesToVisitFrequencyDomains(input: List<VisitFrequencyEntity>): List<VisitFrequencyDomain> {
    return input.map(::mapVisitFrequencyEntityToVisitFrequencyDomain)
  }

  fun mapVisitFrequencyEntityToVisitFrequencyDomain(input: VisitFrequencyEntity): VisitFrequencyDomain {
    return VisitFrequencyDomain(
      id = input.id,
      week = input.week,
      name = input.name,
      day = input.day
    )
  }

  /**
   * Copies the same four fields as the domain mapping above, inline rather than through a helper.
   */
  fun mapVisitFrequencyResponsesToVisitFrequencyEntities(input: List<VisitFrequencyResponse>): List<VisitFrequencyEntity> {
    return input.map { response ->
      VisitFrequencyEntity(
        id = response.id,
        week = response.week,
        name = response.name,
        day = response.day
      )
    }
  }
}
