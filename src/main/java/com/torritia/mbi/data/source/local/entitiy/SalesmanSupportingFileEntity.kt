/*
 * Room row for a salesman's supporting file, keyed by a caller-supplied id, with a display name, a
 * file name and an optional download id.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "salesman_supporting_file")
data class SalesmanSupportingFileEntity (

    @PrimaryKey
    @ColumnInfo(name = "salesman_supporting_file_id")
    var id : Long,
    var name : String,
    var fileName: String,
    @ColumnInfo(name = "download_id")
    var downloadId: Long? = null

)
