/*
 * Declares dashboard reads: dashboard data for an employee over a from/to string range, and a list
 * of MetabaseUrlDomain entries.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.DashboardDomain
import com.torritia.mbi.domain.model.MetabaseUrlDomain
import kotlinx.coroutines.flow.Flow

interface IDashboardRepository {
    fun getDashboardData(
        token: String,
        employeeId : Long,
        from : String,
        to : String
    ): Flow<Resource<DashboardDomain>>

    /**
     * Non-suspend and takes only a token, with no refresh flag.
     */
    fun getMetabaseUrl(
        token: String,
    ): Flow<Resource<List<MetabaseUrlDomain>>>
}
