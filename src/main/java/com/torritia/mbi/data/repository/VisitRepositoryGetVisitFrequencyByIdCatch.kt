/*
 * Error handler for the visit frequency flow: invoked with a thrown exception, it emits
 * Resource.Error with the exception's toString text instead of rethrowing.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.VisitFrequencyDomain

import kotlinx.coroutines.flow.FlowCollector

internal class VisitRepositoryGetVisitFrequencyByIdCatch(
    private val collector: FlowCollector<Resource<List<VisitFrequencyDomain>>>,
) {
    suspend operator fun invoke(e: Throwable) {
        collector.emit(Resource.Error(e.toString()))
    }
}
