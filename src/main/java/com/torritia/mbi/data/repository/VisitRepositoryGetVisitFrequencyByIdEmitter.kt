/*
 * Wraps each upstream list of visit frequency domains in Resource.Success and emits it to the
 * wrapped collector, one Success per upstream emission.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.VisitFrequencyDomain

import kotlinx.coroutines.flow.FlowCollector

internal class VisitRepositoryGetVisitFrequencyByIdEmitter(
    private val collector: FlowCollector<Resource<List<VisitFrequencyDomain>>>,
) : FlowCollector<List<VisitFrequencyDomain>> {
    override suspend fun emit(value: List<VisitFrequencyDomain>) {
        collector.emit(Resource.Success(value))
    }

}
