/*
 * Declares one read: the warehouse list as a Resource flow, with isForceRefresh defaulting to
 * false.
 */
package com.torritia.mbi.domain.usecase.warehouse

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.WarehouseDomain
import kotlinx.coroutines.flow.Flow

interface WarehouseUseCase {
    suspend fun getWarehouseList(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<WarehouseDomain>>>
}
