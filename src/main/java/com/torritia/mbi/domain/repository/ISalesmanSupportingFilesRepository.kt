/*
 * Declares salesman supporting files: a token-based fetch of all files with isForceRefresh
 * defaulting to false, and an update that stores a download id against a file id.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain
import kotlinx.coroutines.flow.Flow

interface ISalesmanSupportingFilesRepository {
    suspend fun getAllSupportingFiles(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<SalesmanSupportingFileDomain>>>

    /**
     * downloadId is nullable, so the update may be called with null.
     */
    suspend fun updateSalesmanSupportingFile(id: Long, downloadId: Long?)
}
