package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Distributor reference; only its id is read.
 */
data class Distributor(
    @SerializedName("id")
    val id: Long
)
