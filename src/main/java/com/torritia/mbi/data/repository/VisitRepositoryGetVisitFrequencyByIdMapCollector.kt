/*
 * Receives each list of VisitFrequencyEntity from the source flow and emits the mapped
 * VisitFrequencyDomain list to the wrapped collector.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.entitiy.VisitFrequencyEntity
import com.torritia.mbi.data.utils.dataMapper.VisitFrequencyDataMapper
import com.torritia.mbi.domain.model.VisitFrequencyDomain

import kotlinx.coroutines.flow.FlowCollector

class VisitRepositoryGetVisitFrequencyByIdMapCollector(
    private val collector: FlowCollector<List<VisitFrequencyDomain>>
) : FlowCollector<List<VisitFrequencyEntity>> {

    /**
     * One output per input: an empty entity list is still passed to the mapper and its result
     * emitted, not skipped.
     */
    override suspend fun emit(value: List<VisitFrequencyEntity>) {
        collector.emit(VisitFrequencyDataMapper.mapVisitFrequencyEntitiesToVisitFrequencyDomains(
            value))
    }

}
