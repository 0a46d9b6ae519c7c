/*
 * A cold Flow of Visit: each collect subscribes to the VisitAndCustomer source anew and passes
 * every upstream item through a collector that enriches it using the repository and visitId.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.relation.VisitAndCustomer
import com.torritia.mbi.domain.model.Visit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisitRepositoryGetVisitByIdMap(
    private val source: Flow<VisitAndCustomer>,
    private val repository: VisitRepository,
    private val visitId: Long
) : Flow<Visit> {
    override suspend fun collect(collector: FlowCollector<Visit>) = source.collect(VisitRepositoryGetVisitByIdMapCollector(collector, repository, visitId))

}
