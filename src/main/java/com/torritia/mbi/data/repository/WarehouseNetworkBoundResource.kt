/*
 * Supplies the warehouse-specific steps of NetworkBoundResource: reading cached warehouses from
 * the local source as domain models, calling the remote source with the token, and replacing the
 * cache with the response. shouldFetch ignores the cached data and returns isForceRefresh.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.source.remote.response.WarehouseResponse
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.WarehouseDataMapper
import com.torritia.mbi.domain.model.WarehouseDomain
import kotlinx.coroutines.flow.Flow

class WarehouseNetworkBoundResource(
    private val isForceRefresh: Boolean,
    private val repository: WarehouseRepository,
    private val token: String,
    appExecutors: AppExecutors
): NetworkBoundResource<List<WarehouseDomain>, List<WarehouseResponse>>(appExecutors) {
    override suspend fun saveCallResult(data: List<WarehouseResponse>) {
        // The cache is cleared before the emptiness check, so an empty response leaves no
        // warehouses stored rather than keeping the old ones.
        repository.localWarehouseDataSource.deleteAllWarehouse()
        if (!data.isNullOrEmpty()) {
            val warehouses = WarehouseDataMapper.mapWarehouseResponsesToWarehouseEntities(data)
            repository.localWarehouseDataSource.insertWarehouse(warehouses)
        }
    }

    override fun shouldFetch(data: List<WarehouseDomain>?) = isForceRefresh

    /**
     * The returned flow maps entities to domain models lazily through WarehouseDomainFlow.
     */
    override fun loadFromDB(): Flow<List<WarehouseDomain>> {
        val warehouses = repository.localWarehouseDataSource.getAllWarehouse()
        return WarehouseDomainFlow(warehouses)
    }

    override suspend fun createCall() =
        repository.remoteWarehouseDataSource.getWarehouse(token)

}
