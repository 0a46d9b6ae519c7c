/*
 * Gson maps the JSON field id_token onto idToken in a login reply.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("id_token")
    val idToken: String
)
