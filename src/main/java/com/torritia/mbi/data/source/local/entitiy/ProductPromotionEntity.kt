/*
 * Defines the Room row for one product promotion in product_promotion_table, keyed by id. Dates,
 * type and createdAt are stored as strings. The quotas and bonus quantity are nullable and default
 * to null when omitted.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.torritia.mbi.data.source.local.model.DiscountTierItem

/**
 * The list-typed columns need Room type converters to be stored. minQuantity is declared in the
 * body, so it is still a column but is left out of the data class's equals, hashCode, copy and
 * component functions.
 */
@Entity(tableName = "product_promotion_table")
data class ProductPromotionEntity(
    @PrimaryKey
    var id: Long,
    var discountAmountLimit: Int?,
    @ColumnInfo(name = "end_date")
    var endDate: String,
    @ColumnInfo(name = "name_promo")
    var name: String,
    var active: Boolean,
    var description: String,
    var discount: Double,
    @ColumnInfo(name = "start_date")
    var startDate: String,
    var salesCondition: String,
    var warehouses: List<WarehouseEntity>,
    @ColumnInfo(name = "filter_channel")
    var channels: List<ChannelEntity>,
    @ColumnInfo(name = "filter_customer_category")
    var categories: List<CustomerCategoryEntity>,
    var quotaWithinMonth: Int? = null,
    var bonusProductQty: Int? = null,
    var excludedCustomers: List<Long> = listOf(),
    var discountTiers: List<DiscountTierItem> = listOf(),
    var type: String,
    var createdAt: String,
    var distributorOwned: Boolean? = null,
    var quotaWithinQuarter: Int?
) {
    /**
     * Tie-break of getActiveProductPromotion's ordering within one promotion.
     */
    @ColumnInfo(name = "min_quantity")
    var minQuantity: Int? = null
}
