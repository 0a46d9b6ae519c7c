/*
 * Carries one recommended quantity, read from the JSON key quantity.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class ProductRecommendationResponse(
    @SerializedName("quantity")
    val quantity: Int,
)
