/*
 * Lists a salesman's supporting files as a Flow of Resource-wrapped lists, records a download id
 * for a file, and checks pending downloads against the system download manager; by default,
 * listing does not force a refresh.
 */
package com.torritia.mbi.domain.usecase.salesmanSupportingFiles

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain
import kotlinx.coroutines.flow.Flow

interface SalesmanSupportingFilesUseCase {
    suspend fun getAllSupportingFiles(
        token: String,
        isForceRefresh: Boolean = false,
    ): Flow<Resource<List<SalesmanSupportingFileDomain>>>

    suspend fun updateSalesmanSupportingFile(
        id: Long,
        downloadId: Long?
    )

    suspend fun handleDocumentDownload(documents: List<SalesmanSupportingFileDomain>)
}
