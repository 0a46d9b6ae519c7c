/*
 * Implements DashboardUseCase by handing each request straight to IDashboardRepository. The
 * returned flows and their Resource states are whatever the repository emits, with no mapping
 * added here.
 */
package com.torritia.mbi.domain.usecase.dashboard

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.DashboardDomain
import com.torritia.mbi.domain.model.MetabaseUrlDomain
import com.torritia.mbi.domain.repository.IDashboardRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Forwards every call to IDashboardRepository unchanged.
 */
class DashboardInteractor @Inject constructor(
    private val dashboardRepository: IDashboardRepository
) : DashboardUseCase {
    /**
     * from and to are forwarded untouched. For a single day, DashboardFragment formats both as
     * yyyy-MM-dd in the device zone.
     */
    override suspend fun getDashboardData(
        token: String,
        employeeId: Long,
        from: String,
        to: String
    ): Flow<Resource<DashboardDomain>> =
        dashboardRepository.getDashboardData(token, employeeId, from, to)

    override suspend fun getMetabaseUrl(token: String): Flow<Resource<List<MetabaseUrlDomain>>> =
        dashboardRepository.getMetabaseUrl(token)
}
