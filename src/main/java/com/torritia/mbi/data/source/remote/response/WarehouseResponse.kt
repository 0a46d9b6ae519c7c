/*
 * Holds a warehouse's code, name, id, optional address and its position as latitude and longitude,
 * read by Gson from the JSON keys given.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class WarehouseResponse(
    @SerializedName("code")
    val code: String,
    @SerializedName("address")
    val address: String?,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("name")
    val name: String,
    @SerializedName("id")
    val id: Long,
    @SerializedName("longitude")
    val longitude: Double
)
