/*
 * Declares fetching the warehouse list by token, with a refresh flag that defaults to false.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.WarehouseDomain
import kotlinx.coroutines.flow.Flow

interface IWarehouseRepository {
    fun getWarehouse(token: String, isForceRefresh: Boolean = false): Flow<Resource<List<WarehouseDomain>>>
}
