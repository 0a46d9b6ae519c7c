package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * The signed-in account. employee is null for an account without an employee record.
 */
data class UserResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("login")
    val login: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("activated")
    val activated: Boolean,
    @SerializedName("employee")
    val employee: Employee?
)
