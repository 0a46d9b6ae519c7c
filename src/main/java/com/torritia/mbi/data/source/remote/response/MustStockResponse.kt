/*
 * Holds one must-stock record that Gson fills from JSON. It links an id to its period, product
 * group and channel objects.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class MustStockResponse(

	@field:SerializedName("period")
	val period: MustStockPeriodResponse,

	@field:SerializedName("productGroup")
	val productGroup: ProductGroup,

	@field:SerializedName("channel")
	val channel: Channel,

	@field:SerializedName("id")
	val id: Long
)
