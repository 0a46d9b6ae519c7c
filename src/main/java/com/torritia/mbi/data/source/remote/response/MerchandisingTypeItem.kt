/*
 * Gson reads the nested type object of a merchandising record, keeping only its id.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class MerchandisingTypeItem(
    @SerializedName("id")
    val id: Long
)
