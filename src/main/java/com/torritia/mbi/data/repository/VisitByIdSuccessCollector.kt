/*
 * Lets a single visit reach a collector of Resource values by wrapping each emitted visit in
 * Resource.Success before passing it on.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.FlowCollector

internal class VisitByIdSuccessCollector<T>(
    private val collector: FlowCollector<Resource<Visit>>
) : FlowCollector<Visit> {

    override suspend fun emit(value: Visit) {
        collector.emit(Resource.Success(value))
    }
}
