package com.torritia.mbi.data.source.local.entitiy

/**
 * Only downloadId has a default, null unless given at construction.
 */
data class SalesmanSupportingFileEntity (

    var id : Long,
    var name : String,
    var fileName: String,
    var downloadId: Long? = null

)
