/*
 * Room row for the visit_frequency table, holding a week, name and day per customer.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * customer_id is the primary key, so each customer has at most one frequency row.
 */
@Entity(tableName = "visit_frequency")
data class VisitFrequencyEntity (
    @PrimaryKey @ColumnInfo(name = "customer_id") val id : Long,
    val week : Int,
    val name: String,
    val day: Int
) {
}
