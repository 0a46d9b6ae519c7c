/*
 * A cold Flow that turns the entity-list source into domain lists; each collect starts a fresh
 * collection of the source through a mapping collector, so nothing is shared between collectors.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.entitiy.VisitFrequencyEntity
import com.torritia.mbi.domain.model.VisitFrequencyDomain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisitRepositoryGetVisitFrequencyByIdMap(
    private val source: Flow<List<VisitFrequencyEntity>>
) : Flow<List<VisitFrequencyDomain>> {
    override suspend fun collect(collector: FlowCollector<List<VisitFrequencyDomain>>) =
        source.collect(VisitRepositoryGetVisitFrequencyByIdMapCollector(collector))

}
