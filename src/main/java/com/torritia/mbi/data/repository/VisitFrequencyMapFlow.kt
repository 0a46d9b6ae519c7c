/*
 * Exposes the local visit-frequency entity flow as a flow of domain lists: collecting it collects
 * the source and routes every list through VisitFrequencyMapCollector.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.entitiy.VisitFrequencyEntity
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VisitFrequencyMapFlow(private val source: Flow<List<VisitFrequencyEntity>>) :
    Flow<List<VisitFrequencyDomain>> {
    override suspend fun collect(collector: FlowCollector<List<VisitFrequencyDomain>>) {
        source.collect(VisitFrequencyMapCollector(collector))
    }
}
