/*
 * Supplies salesman supporting files to the domain layer. Reads go through a
 * SupportingFilesNetworkBoundResource that serves the local store and, when a forced refresh is
 * requested, fetches from the remote source with the token and replaces the local rows. Both data
 * sources are internal so that resource can reach them through this repository. Download-id
 * updates touch only the local source.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalSalesmanSupportingFilesDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteSalesmanSupportingFilesDataSource
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain
import com.torritia.mbi.domain.repository.ISalesmanSupportingFilesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

@Singleton
class SalesmanSupportingFileRepository @Inject constructor(internal val remoteSalesmanSupportingFilesDataSource: RemoteSalesmanSupportingFilesDataSource,
                                                           internal val localSalesmanSupportingFilesDataSource: LocalSalesmanSupportingFilesDataSource,
                                                           private val appExecutors: AppExecutors
) : ISalesmanSupportingFilesRepository {
    override suspend fun getAllSupportingFiles(
        token: String, isForceRefresh: Boolean
    ): Flow<Resource<List<SalesmanSupportingFileDomain>>> {
        // Passing this gives the resource access to both data sources; flowOn(Dispatchers.IO)
        // moves the upstream work (local reads, the remote call and saving) to the IO dispatcher,
        // while collectors keep their own context.
        return SupportingFilesNetworkBoundResource(
            isForceRefresh,
            this, token,
            appExecutors
        ).asFlow()
            .flowOn(Dispatchers.IO)
    }

    /**
     * Changes only the stored local row; nothing is sent to the remote source.
     */
    override suspend fun updateSalesmanSupportingFile(id: Long, downloadId: Long?) {
        localSalesmanSupportingFilesDataSource.updateSalesmanSupportingFile(id, downloadId)
    }
}
