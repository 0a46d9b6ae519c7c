/*
 * Provides warehouse data to the domain layer as a single injected instance. Its local and remote
 * data sources are internal so that WarehouseNetworkBoundResource can read and write them through
 * the repository reference.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalWarehouseDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteWarehouseDataSource
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.domain.model.WarehouseDomain
import com.torritia.mbi.domain.repository.IWarehouseRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class WarehouseRepository @Inject constructor(
    internal val localWarehouseDataSource: LocalWarehouseDataSource,
    internal val remoteWarehouseDataSource: RemoteWarehouseDataSource,
    private val appExecutors: AppExecutors
) : IWarehouseRepository {
    /**
     * Each call builds a new WarehouseNetworkBoundResource and returns its flow. When
     * isForceRefresh is false, that resource's shouldFetch returns false.
     */
    override fun getWarehouse(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<WarehouseDomain>>> = WarehouseNetworkBoundResource(
        isForceRefresh,
        this,
        token,
        appExecutors
    ).asFlow()
}
