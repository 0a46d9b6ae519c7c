/*
 * Exposes the dashboard data calls to the UI by passing each one unchanged to the DashboardUseCase
 * that Hilt injects. Callers collect the returned Flow and handle each Resource it emits.
 */
package com.torritia.mbi.ui.dashboard.dashboard

import androidx.lifecycle.ViewModel

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.DashboardDomain
import com.torritia.mbi.domain.model.MetabaseUrlDomain
import com.torritia.mbi.domain.usecase.dashboard.DashboardUseCase

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val dashboardUseCase: DashboardUseCase
) : ViewModel() {

    /**
     * The token, employeeId and the from and to range strings go straight to the use case.
     */
    suspend fun getDashboardData(
        token: String,
        employeeId: Long,
        from: String,
        to: String
    ): Flow<Resource<DashboardDomain>> {
        return dashboardUseCase.getDashboardData(token, employeeId, from, to)
    }

    suspend fun getMetabaseUrl(
        token: String
    ): Flow<Resource<List<MetabaseUrlDomain>>> {
        return dashboardUseCase.getMetabaseUrl(token)
    }
}
