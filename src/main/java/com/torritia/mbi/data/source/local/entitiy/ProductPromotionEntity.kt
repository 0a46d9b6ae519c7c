package com.torritia.mbi.data.source.local.entitiy

import com.torritia.mbi.data.source.local.model.DiscountTierItem

/**
 * Every field is a var yet feeds equals and hashCode, so changing one while the object is a hash
 * key loses it. quotaWithinQuarter has no default and must always be passed, even as null.
 */
data class ProductPromotionEntity(
    var id: Long,
    var discountAmountLimit: Int?,
    var endDate: String,
    var name: String,
    var active: Boolean,
    var description: String,
    var discount: Double,
    var startDate: String,
    var salesCondition: String,
    var warehouses: List<WarehouseEntity>,
    var channels: List<ChannelEntity>,
    var categories: List<CustomerCategoryEntity>,
    var quotaWithinMonth: Int? = null,
    var bonusProductQty: Int? = null,
    var excludedCustomers: List<Long> = listOf(),
    var discountTiers: List<DiscountTierItem> = listOf(),
    var type: String,
    var createdAt: String,
    var distributorOwned: Boolean? = null,
    var quotaWithinQuarter: Int?
)
