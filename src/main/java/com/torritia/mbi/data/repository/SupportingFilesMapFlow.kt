/*
 * Exposes the local entity flow as a cold flow of domain lists, where each emission is mapped by
 * SupportingFilesMapCollector.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.entitiy.SalesmanSupportingFileEntity
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SupportingFilesMapFlow internal constructor(
    private val dataSources: Flow<List<SalesmanSupportingFileEntity>>
) : Flow<List<SalesmanSupportingFileDomain>> {
    /**
     * Every collect starts a fresh collection of the source; Any? only fills the generic type,
     * because the collector does its own cast.
     */
    override suspend fun collect(collector: FlowCollector<List<SalesmanSupportingFileDomain>>) {
        dataSources.collect(SupportingFilesMapCollector<Any?>(collector))
    }
}
