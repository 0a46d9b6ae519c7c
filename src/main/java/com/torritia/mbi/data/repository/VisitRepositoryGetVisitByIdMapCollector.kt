/*
 * Turns each VisitAndCustomer into a Visit with sales orders, customer images and attachments
 * attached, then forwards it downstream. Each repository lookup contributes only the first value
 * of its flow.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.relation.VisitAndCustomer
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.domain.model.Visit

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

class VisitRepositoryGetVisitByIdMapCollector(
    private val collector: FlowCollector<Visit>,
    private val repository: VisitRepository,
    private val visitId: Long
) : FlowCollector<VisitAndCustomer> {
    override suspend fun emit(value: VisitAndCustomer) {
        // Orders are looked up by the constructor's visitId, not by the emitted value, so every
        // upstream item gets the same orders.
        val customerEntityList =
            repository.localSalesOrderDataSource.getSalesOrderByVisitId(visitId).firstOrNull()
        // If the customer or its code is null, the item is dropped and nothing is emitted for it.
        val customerImageList =
            repository.localImageDataSource.getImageUploadByCustomer(value.customer?.code ?: return)
                .firstOrNull()
        val customerImageAttachment = repository.localAttachmentImageDataSource
            .getAttachmentByCustomer(value.customer.code)
            .firstOrNull()

        // A null mapping result also drops the item; a null lookup result is replaced by an empty
        // list before mapping.
        val visitDomain = DataMapper.mapVisitEntityToDomain(
            value
        ) ?: return
        visitDomain.salesOrderDomain = DataMapper.mapSalesOrderWithItemOrdersToSalesOrderDomains(
            customerEntityList ?: mutableListOf()
        )

        visitDomain.customer.images =
            DataMapper.mapImageEntitiesToImageDomain(customerImageList ?: mutableListOf())

        visitDomain.customer.attachment = DataMapper.mapAttachmentImageEntitiesToImageDomain(
            customerImageAttachment ?: mutableListOf()
        )

        collector.emit(visitDomain)
    }
}
