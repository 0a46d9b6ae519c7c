/*
 * Defines the Room table product_table, with one row per product keyed by id. Up to three units
 * are stored as embedded column groups, the second and third with their conversion factors. The
 * row also holds price, tax, stock, visibility and category links. The distributor code is set
 * afterwards by setProductDistributorCode from a list of distributor codes and one distributor id.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.torritia.mbi.data.source.local.model.EntityUnitItem
import com.torritia.mbi.data.source.remote.response.DistributorProductCodeItem
import com.torritia.mbi.data.utils.dataMapper.ProductDistributorCodeUtils

/**
 * Properties without ColumnInfo, such as productCode, tax and stock, use the property name as the
 * column name.
 */
@Entity("product_table")
data class ProductEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var productId: Long,
    var productCode: String,
    @ColumnInfo(name = "name")
    var name: String = "",
    @ColumnInfo(name = "price_selling", defaultValue = "0")
    var sellingPrice: Int = 0,

    @Embedded(prefix = "product_")
    var baseUnit: EntityUnitItem,
    // Each embedded unit needs its own prefix so the column names stay unique
    @Embedded(prefix = "second_unit_")
    var secondUnit: EntityUnitItem?,
    var secondUnitConversion: Int?,
    @Embedded(prefix = "third_unit_")
    var thirdUnit: EntityUnitItem?,
    var thirdUnitConversion: Int?,
    var tax: Boolean,

    @ColumnInfo(name = "display_product")
    var active: Boolean,
    var image: String? = null,
    var stock: Int?,
    @ColumnInfo(name = "distributor_code", defaultValue = "NULL")
    var distributorCode: String? = null,
    @ColumnInfo(name = "categoryId", defaultValue = "NULL")
    var categoryId: Long? = null,
    var productGroupId: Long? = null
) {
    /**
     * Changes distributorCode on this instance, so it has to run before the entity is saved for
     * the code to be stored.
     */
    fun setProductDistributorCode(productDistributors: List<DistributorProductCodeItem>, userDistributorId: Long) {
        this.distributorCode = ProductDistributorCodeUtils.getDistributorCodeByDistributorId(productDistributors, userDistributorId)
    }
}
