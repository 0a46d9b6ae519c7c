/*
 * Adapts a downstream collector of domain lists into a collector of entity lists. Each received
 * list is converted by WarehouseDataMapper and emitted downstream in arrival order.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.entitiy.WarehouseEntity
import com.torritia.mbi.data.utils.dataMapper.WarehouseDataMapper
import com.torritia.mbi.domain.model.WarehouseDomain
import kotlinx.coroutines.flow.FlowCollector

class WarehouseDomainFlowCollector(private val collector: FlowCollector<List<WarehouseDomain>>) :
    FlowCollector<List<WarehouseEntity>> {
    /**
     * The emit runs in the collecting coroutine, so it suspends until the downstream collector has
     * handled the mapped list.
     */
    override suspend fun emit(value: List<WarehouseEntity>) {
        collector.emit(WarehouseDataMapper.mapWarehouseEntitiesToWarehouseDomains(value))
    }
}
