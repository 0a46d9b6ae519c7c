/*
 * Gson-mapped response item that carries only a product-outlet id.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class ProductOutletItem(
    @SerializedName("id")
    val id: Long
)
