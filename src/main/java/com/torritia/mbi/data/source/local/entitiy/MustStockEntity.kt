/*
 * Room table row in must_stock linking a period, a channel and a product group, with a start date
 * and an optional end date.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Both dates are stored as strings, so any ordering or range query compares text; endDate may be
 * null.
 */
@Entity(tableName = "must_stock")
data class MustStockEntity (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long,
    @ColumnInfo(name = "period_id")
    var periodId: Long,
    @ColumnInfo(name = "channel_id")
    var channelId: Long,
    @ColumnInfo(name = "product_group_id")
    var productGroupId: Long,
    @ColumnInfo(name = "start_date")
    var startDate: String,
    @ColumnInfo(name = "end_date")
    var endDate: String?
)
