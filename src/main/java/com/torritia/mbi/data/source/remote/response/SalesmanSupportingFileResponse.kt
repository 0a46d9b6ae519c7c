/*
 * Maps a JSON supporting-file record to its stored file name, display name and numeric id.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class SalesmanSupportingFileResponse(

    @field:SerializedName("fileName")
    val fileName: String,

    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("id")
    val id: Long
)
