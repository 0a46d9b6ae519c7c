package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.relation.VisitAndCustomer
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

internal class RecentVisitMapCollector<T>(
    private val collector: FlowCollector<List<Visit>>,
    private val repository: VisitRepository
) : FlowCollector<T> {
    override suspend fun emit(value: T) {

        // The value must be a list of VisitAndCustomer, because the cast checks only that it is a List.
        val result = DataMapper.mapVisitEntitiesToDomain(value as List<VisitAndCustomer>)

        // Attach each visit's customer images and sales orders from local storage
        result.forEach { visitDomain ->
            val localImageDataSource =
                repository.localImageDataSource.getImageUploadByCustomer(visitDomain.customer.customerCode)
                    .firstOrNull()
            // A customer with no stored images gets an empty list, never null.
            visitDomain.customer.images = DataMapper.mapImageEntitiesToImageDomain(
                localImageDataSource ?: arrayListOf()
            )
            val salesOrderWithItemOrders =
                repository.localSalesOrderDataSource.getSalesOrderByVisitId(visitDomain.visitId)
                    .firstOrNull()
            // Only the first value of each lookup is used, and a visit with no orders gets an
            // empty list.
            visitDomain.salesOrderDomain = DataMapper.mapSalesOrderWithItemOrdersToSalesOrderDomains(
                salesOrderWithItemOrders ?: arrayListOf()
            )
        }
        // The list is emitted once, after every visit has been filled in.
        collector.emit(result)

    }
}
