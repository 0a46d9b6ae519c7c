/*
 * Wraps a flow of visit-and-customer rows so that RecentVisitMapCollector maps each list to domain
 * visits, adds images and sales orders, and then passes the list on.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.relation.VisitAndCustomer
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecentVisitFlow(
    private val source: Flow<List<VisitAndCustomer>>,
    private val repository: VisitRepository
) : Flow<List<Visit>> {
    override suspend fun collect(collector: FlowCollector<List<Visit>>) {
        source.collect(
            RecentVisitMapCollector(
                collector,
                repository
            )
        )
    }
}
