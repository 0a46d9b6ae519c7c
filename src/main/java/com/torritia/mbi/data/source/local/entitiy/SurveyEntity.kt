/*
 * Defines the Room row for one survey: its name, active flag, start and end dates kept as plain
 * strings, and the warehouses, channels and customer categories it covers.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room needs a type converter for each list-typed column here; excludedCustomers defaults to an
 * empty list.
 */
@Entity(tableName = "survey")
data class SurveyEntity(@PrimaryKey @ColumnInfo(name = "id") var surveyId: Long,
                        var name: String,
                        var active: Boolean,
                        @ColumnInfo(name = "start_date") var startDate: String,
                        @ColumnInfo(name = "end_date") var endDate: String,
                        var warehouses: List<WarehouseEntity>,
                        var channels: List<ChannelEntity>,
                        var categories: List<CustomerCategoryEntity>,
                        var excludedCustomers: List<Long> = listOf()) {
}
