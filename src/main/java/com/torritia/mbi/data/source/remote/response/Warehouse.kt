/*
 * Holds a warehouse id with its distributor, which may be absent or null.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class Warehouse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("distributor")
    val distributor: Distributor?
)
