package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * The code a distributor uses for a product.
 */
data class DistributorProductCodeItem(
    @SerializedName("code")
    val code: String?,
    @SerializedName("distributor")
    val distributor: Distributor
)
