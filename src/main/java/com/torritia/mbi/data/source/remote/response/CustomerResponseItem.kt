/*
 * Describes one customer as Gson reads it from a remote JSON response. Each property is tied by
 * @SerializedName to its JSON key, so renaming a Kotlin property does not change which key fills
 * it. Nested objects such as warehouse, channel and paymentTerm map to their own response classes.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection and does not check Kotlin nullability, so a key missing from the
 * JSON can leave a non-null property such as images or code null. Only email, lastVisitTime and
 * active are var and can be reassigned after parsing.
 */
data class CustomerResponseItem(
    @SerializedName("images")
    val images: List<ImagesItem>,

    @SerializedName("code")
    val code: String,

    @SerializedName("address")
    val address: String,

    @SerializedName("phone")
    val phone: String,

    @SerializedName("latitude")
    val latitude: Double?,

    @SerializedName("name")
    val name: String,

    @SerializedName("id")
    val id: Long,

    @SerializedName("longitude")
    val longitude: Double?,

    @SerializedName("channel")
    val channel: Channel?,

    @SerializedName("category")
    val category: CustomerCategory?,

    @SerializedName("paymentTerm")
    val paymentTerm: PaymentTerm?,

    @SerializedName("visitFrequency")
    val visitFrequency: VisitFrequencyResponse?,

    @SerializedName("email")
    var email: String?,

    @SerializedName("lastVisitTime")
    var lastVisitTime: String?,

    @SerializedName("active")
    var active: Boolean?,

    @SerializedName("lonLatLocked")
    val lonLatLocked: Boolean?,

    @SerializedName("warehouse")
    val warehouse: WarehouseResponse?,

    @SerializedName("promotionHistories")
    val promotionHistories: List<PromotionHistory>?,

    @SerializedName("orderLimit")
    val orderLimit: Long?,

    @SerializedName("pic")
    val pic: String?,
)
