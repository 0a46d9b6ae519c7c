/*
 * Each emitted list of stored visits is converted entry by entry, with per-entry lookups through
 * the repository's local data sources, and the resulting list is forwarded downstream.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.relation.VisitAndCustomer
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

// Maps stored visits to domain visits, attaching their local sales orders and customer images.
class VisitListFlowCollector(
    private val downstream: FlowCollector<List<Visit>>,
    private val repository: VisitRepository
) : FlowCollector<List<VisitAndCustomer>> {

    override suspend fun emit(value: List<VisitAndCustomer>) {
        // Entries with no customer code, or that the mapper returns null for, are dropped, so the
        // output can be shorter than the input.
        val visitList = value.mapNotNull { visitAndCustomer ->
            val salesOrderList = repository.localSalesOrderDataSource.getSalesOrderByVisitId(
                visitAndCustomer.visitWithSalesFailedReason.visit.visitId
            ).firstOrNull()

            // Only the first emission of each lookup flow is read, so later changes to orders or
            // images are not picked up here.
            val imageList = repository.localImageDataSource.getImageUploadByCustomer(
                visitAndCustomer.customer?.code ?: return@mapNotNull null
            ).firstOrNull()

            val visitDomain = DataMapper.mapVisitEntityToDomain(visitAndCustomer) ?: return@mapNotNull null
            // A null lookup result becomes an empty list before mapping.
            visitDomain.salesOrderDomain =
                DataMapper.mapSalesOrderWithItemOrdersToSalesOrderDomains(
                    salesOrderList ?: mutableListOf()
                )
            visitDomain.customer.images = DataMapper.mapImageEntitiesToImageDomain(
                imageList ?: mutableListOf()
            )

            visitDomain
        }

        downstream.emit(visitList)
    }
}
