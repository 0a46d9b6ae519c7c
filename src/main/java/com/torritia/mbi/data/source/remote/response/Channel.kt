package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Customer channel. parent has the same type, so channels nest; null marks a root channel.
 */
data class Channel(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("parent")
    val parent: Channel?
)
