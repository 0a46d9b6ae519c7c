/*
 * Stores salesman supporting files and merges an incoming list with the stored rows by id. A
 * refreshed list updates the names but keeps values held only on the device, such as the download
 * id.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.torritia.mbi.data.source.local.entitiy.SalesmanSupportingFileEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SalesmanSupportingFileDao {

    @Query("""
        SELECT * FROM salesman_supporting_file
        WHERE salesman_supporting_file_id = :id
    """
    )
    fun getSupportingFileById(id: Long): SalesmanSupportingFileEntity?

    @Query("""
        SELECT * FROM salesman_supporting_file
    """
    )
    fun getAllSupportingFiles(): Flow<List<SalesmanSupportingFileEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSupportingFile(file: SalesmanSupportingFileEntity)

    // find or insert or update
    @Transaction
    suspend fun insert(files: List<SalesmanSupportingFileEntity>) {
        // Each file is looked up by id. A new id is inserted as given. For a known id, only name
        // and fileName are copied onto the stored row, which is then written back, so every other
        // column, including download_id set by updateSupportingFile, keeps its value.
        files.forEach { newFile ->
            val existingFile = getSupportingFileById(newFile.id)

            if (existingFile == null) {
                insertSupportingFile(newFile)
            } else {
                existingFile.run {
                    name = newFile.name
                    fileName = newFile.fileName
                    insertSupportingFile(this)
                }
            }
        }
    }

    /**
     * A null downloadId writes NULL.
     */
    @Query("""
        UPDATE salesman_supporting_file
        SET download_id = :downloadId
        WHERE salesman_supporting_file_id = :id
    """)
    suspend fun updateSupportingFile(id: Long, downloadId: Long?)

    @Query("""
        DELETE FROM salesman_supporting_file
    """)
    fun deleteAllSupportingFiles()
}
