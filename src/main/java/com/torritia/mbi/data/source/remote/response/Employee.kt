package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Employee reference, nested in the account and in call plans. position and warehouse may be null.
 */
data class Employee(
    @SerializedName("id")
    val id: Long,
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("position")
    val position: Position?,
    @SerializedName("warehouse")
    val warehouse: Warehouse?,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("distributorEmployeeCode")
    val distributorEmployeeCode: String?
)
