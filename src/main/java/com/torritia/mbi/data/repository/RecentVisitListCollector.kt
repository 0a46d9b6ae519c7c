/*
 * Lets a plain list of visits reach a collector of Resource values by wrapping each list in
 * Resource.Success.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.FlowCollector

internal class RecentVisitListCollector<T>(
    private val collector: FlowCollector<Resource<List<Visit>>>
) : FlowCollector<List<Visit>> {

    override suspend fun emit(value: List<Visit>) {
        collector.emit(Resource.Success(value))
    }
}
