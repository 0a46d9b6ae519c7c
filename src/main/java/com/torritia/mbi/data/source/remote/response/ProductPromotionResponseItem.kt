/*
 * Holds one product promotion as read from a remote JSON response, with Gson mapping each
 * constructor property through its SerializedName key. Start, end and creation dates stay as raw
 * strings, and the warehouses, channels and customer categories it applies to arrive as lists of
 * nested response types.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * The property createdAt is read from the JSON key createdDate, so renaming the property leaves
 * the wire format unchanged; nullable properties accept null values, and discountTiers holds the
 * tiered discounts as nested items.
 */
data class ProductPromotionResponseItem(
    @SerializedName("discountAmountLimit")
    val discountAmountLimit: Int?,
    @SerializedName("salesCondition")
    val salesCondition: Any?,
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("description")
    val description: String?,
    @SerializedName("discount")
    val discount: Double,
    @SerializedName("id")
    val id: Long,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("customerWarehousesApplied")
    val customerWarehousesApplied: List<WarehouseResponse>,
    @SerializedName("customerChannelsApplied")
    val customerChannelsApplied: List<Channel>,
    @SerializedName("customerCategoriesApplied")
    val customerCategoriesApplied: List<CustomerCategory>,
    @SerializedName("quotaWithinMonth")
    val quotaWithinMonth: Int? = null,
    @SerializedName("quotaWithinQuarter")
    val quotaWithinQuarter: Int? = null,
    @SerializedName("bonusProductQty")
    val bonusProductQty: Int? = null,
    @SerializedName("excludedCustomers")
    val excludedCustomers: List<Long> = emptyList(), // list of customer ids
    @SerializedName("discountTiers")
    val discountTiers: List<DiscountTierResponse>?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("createdDate")
    val createdAt: String?,
    @SerializedName("distributorOwned")
    val distributorOwned: Boolean?,
)
