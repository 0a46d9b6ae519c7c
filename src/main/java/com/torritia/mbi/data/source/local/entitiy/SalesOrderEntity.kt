/*
 * Room row for one sales order, keyed by its order number and tied to a visit, holding sync and
 * upload status, error text, and amounts before and after tax.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * customerDate is declared in the class body, so it is a column but not a constructor parameter:
 * equals, hashCode and toString ignore it, and copy resets it to the copy's timestamp.
 */
@Entity(tableName = "sales_order")
data class SalesOrderEntity (

    @PrimaryKey
    @ColumnInfo(name = "so_number")
    var orderNumber : String,
    @ColumnInfo(name = "so_created_date")
    var timestamp : String? = null,
    @ColumnInfo(name = "visit_id")
    var visitId : Long,
    @ColumnInfo(name = "is_synchronize")
    var isSynchronize : Boolean,
    @ColumnInfo(name = "error_msg")
    var errorMsg : String = "",
    @ColumnInfo(name = "status_upload")
    var statusUpload : String? = null,
    var salesAmount : Long,
    var uuid : String? = null,
    var remark : String,
    var estimatedDeliveryDate : String,
    var salesAmountAfterTax : Long,
    var tax : Double?
) {
    /**
     * The order's date as getSalesOrderByDate filters it; starts as the creation timestamp.
     */
    @ColumnInfo(name = "so_customer_date")
    var customerDate : String? = timestamp
}
