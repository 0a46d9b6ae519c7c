/*
 * Gson model for one discount tier, which pairs a purchase amount with a discount and optional
 * monthly and quarterly quotas.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is var, and a missing id or quota arrives as null.
 */
data class DiscountTierResponse(
    @SerializedName("id")
    var id: String?,

    @SerializedName("purchaseAmount")
    var purchaseAmount: Long,

    @SerializedName("discount")
    var discount: Double,

	@SerializedName("quotaWithinMonth")
	var quotaWithinMonth: Int?,

	@SerializedName("quotaWithinQuarter")
	var quotaWithinQuarter: Int?,
)
