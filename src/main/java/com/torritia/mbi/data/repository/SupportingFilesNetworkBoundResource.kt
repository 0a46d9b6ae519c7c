/*
 * Specializes NetworkBoundResource for supporting files. loadFromDB supplies the mapped local
 * flow, createCall fetches by token from the remote source, and saveCallResult stores the
 * response. The order in which these hooks run is set by the base class.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.source.remote.response.SalesmanSupportingFileResponse
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.SalesmanSupportingFilesDataMapper
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain
import kotlinx.coroutines.flow.Flow

class SupportingFilesNetworkBoundResource internal constructor(
    private val isForceRefresh: Boolean,
    private val repository: SalesmanSupportingFileRepository,
    private val token: String,
    executors: AppExecutors
) : NetworkBoundResource<List<SalesmanSupportingFileDomain>, List<SalesmanSupportingFileResponse>>(
    executors
) {
    override suspend fun createCall() =
        repository.remoteSalesmanSupportingFilesDataSource.getAllSupportingFiles(token)

    /**
     * Ignores the cached data, so without a forced refresh nothing is fetched, even when the local
     * table is empty.
     */
    override fun shouldFetch(data: List<SalesmanSupportingFileDomain>?): Boolean {
        return isForceRefresh
    }

    override fun loadFromDB(): Flow<List<SalesmanSupportingFileDomain>> {
        return SupportingFilesMapFlow(repository.localSalesmanSupportingFilesDataSource.getAllSupportingFiles())
    }

    /**
     * Deleting first means rows missing from the response are removed, and an empty response
     * leaves the table empty.
     */
    override suspend fun saveCallResult(data: List<SalesmanSupportingFileResponse>) {
        repository.localSalesmanSupportingFilesDataSource.deleteAllSupportingFiles()
        if (!data.isNullOrEmpty()) {
            repository.localSalesmanSupportingFilesDataSource.insert(
                SalesmanSupportingFilesDataMapper.mapSupportingFilesResponsesToSupportingFilesEntities(
                    data
                ))
        }
    }
}
