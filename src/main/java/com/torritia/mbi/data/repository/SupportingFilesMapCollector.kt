/*
 * Adapts a collector of domain lists so it accepts entity lists. Each emitted value is cast to a
 * list of SalesmanSupportingFileEntity, mapped to domain models and passed downstream.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.source.local.entitiy.SalesmanSupportingFileEntity
import com.torritia.mbi.data.utils.dataMapper.SalesmanSupportingFilesDataMapper
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain
import kotlinx.coroutines.flow.FlowCollector

class SupportingFilesMapCollector<T> internal constructor(
    private val downstream: FlowCollector<List<SalesmanSupportingFileDomain>>
) : FlowCollector<T?> {
    /**
     * T is erased, so the cast is checked only at run time; a null value fails this non-null cast.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T?) {
        downstream.emit(SalesmanSupportingFilesDataMapper.mapSupportingFilesEntitiesToSupportingFilesDomain(value as List<SalesmanSupportingFileEntity>))
    }
}
