/*
 * Wraps a flow of stored visit-and-customer lists as a flow of domain visit lists, converting each
 * emitted list while it is collected.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.relation.VisitAndCustomer
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisitListFlow(
    private val flow: Flow<List<VisitAndCustomer>>,
    private val repository: VisitRepository
) : Flow<List<Visit>> {

    override suspend fun collect(collector: FlowCollector<List<Visit>>) {
        // Each collect call wraps the caller's collector in a new VisitListFlowCollector.
        flow.collect(VisitListFlowCollector(collector, repository))
    }

}
