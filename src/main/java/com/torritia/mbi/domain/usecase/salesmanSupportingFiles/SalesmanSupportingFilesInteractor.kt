/*
 * Manages a salesman's supporting files: listing and download-id updates are passed straight to
 * the repository, and handleDocumentDownload checks stored Android DownloadManager ids against the
 * system's download status. For each document that holds a download id, it queries the manager and
 * acts on the status. A finished download has its stored id replaced with null. A failed one is
 * also removed from the manager. Paused or pending downloads that have stalled for a minute are
 * removed too. The repository's per-document downloadId is the state these paths share.
 */
package com.torritia.mbi.domain.usecase.salesmanSupportingFiles

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.SalesmanSupportingFileDomain
import com.torritia.mbi.domain.repository.ISalesmanSupportingFilesRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class SalesmanSupportingFilesInteractor @Inject constructor(
    @ApplicationContext private val context: Context,
    private val salesmanSupportingFilesRepository: ISalesmanSupportingFilesRepository
) : SalesmanSupportingFilesUseCase {

    override suspend fun getAllSupportingFiles(
        token: String,
        isForceRefresh: Boolean,
    ): Flow<Resource<List<SalesmanSupportingFileDomain>>> {
        return salesmanSupportingFilesRepository.getAllSupportingFiles(token, isForceRefresh)
    }


    override suspend fun updateSalesmanSupportingFile(
        id: Long,
        downloadId: Long?
    ) {
        return salesmanSupportingFilesRepository.updateSalesmanSupportingFile(id, downloadId)
    }

    override suspend fun handleDocumentDownload(documents: List<SalesmanSupportingFileDomain>) {
        // The cast is nullable: if no download service is returned, every query is skipped and no
        // document is changed.
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager?
        documents.forEach { doc ->
            if (doc.downloadId != null) {
                // Filtering by one id means the cursor holds at most one row.
                val query = android.app.DownloadManager.Query().setFilterById(doc.downloadId!!)
                val cursor = downloadManager?.query(query)
                // If the manager has no row for this id, the document keeps its stored download id
                // unchanged.
                if (downloadManager != null && cursor != null && cursor.moveToFirst()) {
                    // A missing status column yields -1, which matches no branch below, so nothing
                    // happens.
                    @Suppress("DEPRECATION")
                    val status = cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS)
                        .let { if (it >= 0) cursor.getInt(it) else -1 }
                    // Any status not listed here, such as a running download, is left untouched
                    // and checked again on the next call.
                    when (status) {
                        android.app.DownloadManager.STATUS_SUCCESSFUL -> {
                            salesmanSupportingFilesRepository.updateSalesmanSupportingFile(doc.id, null)
                        }
                        android.app.DownloadManager.STATUS_FAILED -> {
                            salesmanSupportingFilesRepository.updateSalesmanSupportingFile(doc.id, null)
                            // A failed entry is removed from the manager as well as having a null
                            // id passed to the repository.
                            downloadManager.remove(doc.downloadId!!)
                        }
                        android.app.DownloadManager.STATUS_PAUSED -> {
                            handleDownloadPaused(cursor, downloadManager, doc)
                        }
                        android.app.DownloadManager.STATUS_PENDING -> {
                            handleDownloadTimeout(cursor, downloadManager, doc)
                        }
                    }
                }
                // The cursor is closed only after the handlers, because they read further columns
                // from it.
                cursor?.close()
            }
        }
    }

    /**
     * Removes a pending download once it is at least 60,000 ms past its last-modified time. For
     * example, 90,000 ms of age passes the check, while 30,000 ms does not. If the timestamp
     * column is missing, the current time is used, so the age is about zero and nothing is
     * removed.
     */
    private suspend fun handleDownloadTimeout(
        c: Cursor,
        dm: android.app.DownloadManager,
        doc: SalesmanSupportingFileDomain
    ) {
        @Suppress("DEPRECATION")
        val lastModifiedIndex = c.getColumnIndex(android.app.DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)
        val lastModified = if (lastModifiedIndex >= 0) c.getLong(lastModifiedIndex) else System.currentTimeMillis()
        if (System.currentTimeMillis() - lastModified >= 60_000) {
            dm.remove(doc.downloadId!!)
            salesmanSupportingFilesRepository.updateSalesmanSupportingFile(doc.id, null)
        }
    }

    /**
     * Removes a paused download only if it is at least 60,000 ms old and has no bytes downloaded.
     * A missing byte column gives -1, which counts as no bytes. For example, a download paused for
     * two minutes with 0 bytes is removed, while one with 500 bytes is kept.
     */
    private suspend fun handleDownloadPaused(
        c: Cursor,
        dm: android.app.DownloadManager,
        doc: SalesmanSupportingFileDomain
    ) {
        @Suppress("DEPRECATION")
        val lastModifiedIndex = c.getColumnIndex(android.app.DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)
        val lastModified = if (lastModifiedIndex >= 0) c.getLong(lastModifiedIndex) else System.currentTimeMillis()
        @Suppress("DEPRECATION")
        val downloadedIndex = c.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
        val downloadedSoFar = if (downloadedIndex >= 0) c.getLong(downloadedIndex) else -1L
        if (System.currentTimeMillis() - lastModified >= 60_000 && downloadedSoFar <= 0L) {
            dm.remove(doc.downloadId!!)
            salesmanSupportingFilesRepository.updateSalesmanSupportingFile(doc.id, null)
        }
    }
}
