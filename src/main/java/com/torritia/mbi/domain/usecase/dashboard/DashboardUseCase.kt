/*
 * Contract for the dashboard data: the figures of one employee over a date range, and the list of
 * Metabase URLs, each returned as a flow of Resource.
 */
package com.torritia.mbi.domain.usecase.dashboard

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.DashboardDomain
import com.torritia.mbi.domain.model.MetabaseUrlDomain
import kotlinx.coroutines.flow.Flow

interface DashboardUseCase {
    suspend fun getDashboardData(
        token: String,
        employeeId: Long,
        from: String,
        to: String
    ): Flow<Resource<DashboardDomain>>

    suspend fun getMetabaseUrl(token: String): Flow<Resource<List<MetabaseUrlDomain>>>
}
