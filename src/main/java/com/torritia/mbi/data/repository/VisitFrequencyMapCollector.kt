/*
 * Maps each emitted list of visit-frequency entities to domain objects and forwards the result
 * downstream.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.entitiy.VisitFrequencyEntity
import com.torritia.mbi.data.utils.dataMapper.VisitFrequencyDataMapper
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import kotlinx.coroutines.flow.FlowCollector

internal class VisitFrequencyMapCollector<T>(
    private val collector: FlowCollector<List<VisitFrequencyDomain>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast checks only that the value is a List; the element type is trusted, since
        // VisitFrequencyMapFlow feeds it entity lists.
        collector.emit(
            VisitFrequencyDataMapper.mapVisitFrequencyEntitiesToVisitFrequencyDomains(
                value as List<VisitFrequencyEntity>
            )
        )
    }
}
