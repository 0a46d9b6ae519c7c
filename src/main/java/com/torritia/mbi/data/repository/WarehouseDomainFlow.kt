/*
 * Wraps an entity-list flow as a domain-list flow. Collecting it collects the source and passes
 * each emitted list through WarehouseDomainFlowCollector, so mapping happens once for each
 * emission.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.entitiy.WarehouseEntity
import com.torritia.mbi.domain.model.WarehouseDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the source's warehouse entities mapped to domain models. */
class WarehouseDomainFlow(private val source: Flow<List<WarehouseEntity>>) :
    Flow<List<WarehouseDomain>> {
    override suspend fun collect(collector: FlowCollector<List<WarehouseDomain>>) {
        source.collect(WarehouseDomainFlowCollector(collector))
    }
}
