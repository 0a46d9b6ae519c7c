/*
 * Defines the Room table "item_order", where each row is one product line of an order and links to
 * the order through the so_number column. A row holds quantities in up to three units, plus the
 * selling price, discount, tax and applied promotions. Room can store the promotionsApplied list
 * only through a type converter.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * itemOrderId defaults to 0, and because autoGenerate is on, Room treats that as unset and assigns
 * a new id on insert.
 */
@Entity(tableName = "item_order")
data class ItemOrderEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "item_order_id")
    var itemOrderId: Long = 0,
    @ColumnInfo(name = "so_number")
    var orderNumber: String,

    @ColumnInfo(name = "baseUnitQty")
    var baseUnitQty: Int,

    @ColumnInfo(name = "productCode")
    var productCode: String,

    @ColumnInfo(name = "secondUnitConversion")
    var secondUnitConversion: Int? = null,

    @ColumnInfo(name = "secondUnitQty")
    var secondUnitQty: Int = 0,

    @ColumnInfo(name = "sellingPrice")
    var sellingPrice: Int,

    @ColumnInfo(name = "thirdUnitConversion")
    var thirdUnitConversion: Int? = null,

    @ColumnInfo(name = "thirdUnitQty")
    var thirdUnitQty: Int = 0,

    @ColumnInfo(name = "discountAmount")
    var discountAmount: Double = 0.0,

    @ColumnInfo(name = "promotionsApplied")
    var promotionsApplied: List<PromotionAppliedEntity>,

    @ColumnInfo(name = "firstUnitName")
    var firstUnitName: String?,

    @ColumnInfo(name = "secondUnitName")
    var secondUnitName: String?,

    @ColumnInfo(name = "thirdUnitName")
    var thirdUnitName: String?,

    @ColumnInfo(name = "taxAmount")
    var taxAmount: Double

)
