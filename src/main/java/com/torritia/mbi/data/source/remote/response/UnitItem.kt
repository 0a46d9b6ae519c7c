/*
 * Maps a unit record to its name, an optional description and a numeric id.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class UnitItem(

    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("description")
    val description: String?,

    @field:SerializedName("id")
    val id: Long
)
