/*
 * Room row for a sales failure reason, with a caller-supplied id, an optional description and an
 * active flag.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sales_failed_reason")
data class SalesFailedReasonEntity(
    @PrimaryKey
    var id: Long,
    var description: String?,
    var active: Boolean
)
