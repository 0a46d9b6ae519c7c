/*
 * Holds one merchandising record decoded by Gson, pairing an after image with a before image, each
 * with an optional capture time and description.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys, which live only in the SerializedName strings; type
 * arrives as a nested object that holds just an id.
 */
data class MerchandisingItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("imageAfterFile")
    val imageAfter: String,
    @SerializedName("imageAfterTakenAt")
    val timestampAfter: String?,
    @SerializedName("imageBeforeFile")
    val imageBefore: String,
    @SerializedName("imageBeforeTakenAt")
    val timestampBefore: String?,
    @SerializedName("imageDescAfter")
    val descriptionAfter: String?,
    @SerializedName("imageDescBefore")
    val descriptionBefore: String?,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("type")
    val merchandisingType: MerchandisingTypeItem
)
