/*
 * Describes one product as the remote API sends it, with Gson filling each constructor property
 * from the JSON key named in its @SerializedName. Units come as a required base unit plus optional
 * second and third units, each with its own conversion figure. Category, warehouse, group and
 * distributor codes are nested response objects.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key imageUri is read into the property image, while every other property shares its
 * key's name. Nullable types mark the fields this class lets be absent.
 */
data class ProductResponseItem(
	@SerializedName("isMultipleUnit")
	val isMultipleUnit: Boolean,

	@SerializedName("code")
	val code: String,

	@SerializedName("secondUnitConversion")
	val secondUnitConversion: Int?,

	@SerializedName("description")
	val description: String?,

	@SerializedName("tax")
	val tax: Boolean,

	@SerializedName("purchasePrice")
	val purchasePrice: Int?,

	@SerializedName("active")
	val active: Boolean,

	@SerializedName("productCategory")
	val productCategory: ProductCategory?,

	@SerializedName("warehouse")
	val warehouse: WarehouseResponse?,

	@SerializedName("baseUnit")
	val baseUnit: UnitItem,

	@SerializedName("sellingPrice")
	val sellingPrice: Int,

	@SerializedName("thirdUnit")
	val thirdUnit: UnitItem?,

	@SerializedName("name")
	val name: String,

	@SerializedName("thirdUnitConversion")
	val thirdUnitConversion: Int?,

	@SerializedName("id")
	val id: Long,

	@SerializedName("secondUnit")
	val secondUnit: UnitItem?,

	@SerializedName("profit")
	val profit: Int?,

	@SerializedName("imageUri")
	val image: String?,

	@SerializedName("stock")
	val stock: Int?,

	@SerializedName("distributorProductCodes")
	val distributorProductCodes: List<DistributorProductCodeItem>? = listOf(),

	@SerializedName("productGroup")
	val productGroup: ProductGroup? = null,
)
