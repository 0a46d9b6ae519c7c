/*
 * Gives singleton access to stored salesman supporting files through their DAO. The bulk insert
 * and the per-file update suspend. The list read is a Flow, and delete-all is a plain call on the
 * caller's thread.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.SalesmanSupportingFileEntity
import com.torritia.mbi.data.source.local.room.SalesmanSupportingFileDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalSalesmanSupportingFilesDataSource @Inject constructor(private val salesmanSupportingFileDao: SalesmanSupportingFileDao) {
    suspend fun insert(files: List<SalesmanSupportingFileEntity>) {
        salesmanSupportingFileDao.insert(files)
    }

    fun getAllSupportingFiles(): Flow<List<SalesmanSupportingFileEntity>> {
        return salesmanSupportingFileDao.getAllSupportingFiles()
    }

    fun deleteAllSupportingFiles() {
        salesmanSupportingFileDao.deleteAllSupportingFiles()
    }
    /**
     * downloadId is nullable and is passed through to the DAO unchanged with the row id.
     */
    suspend fun updateSalesmanSupportingFile(id: Long, downloadId: Long?) {
        salesmanSupportingFileDao.updateSupportingFile(id, downloadId)
    }
}
