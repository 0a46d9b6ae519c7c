package com.torritia.mbi.data.source.local.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.torritia.mbi.data.source.local.entitiy.MerchandisingEntity
import com.torritia.mbi.data.source.local.entitiy.MerchandisingTypeEntity

/**
 * type is non-null, so every merchandising_type_id must match an existing type row.
 */
data class MerchandisingWithType(
    @Embedded val merchandising: MerchandisingEntity,
    @Relation(
       parentColumn = "merchandising_type_id",
        entityColumn = "merchandising_id"
    )
    val type: MerchandisingTypeEntity
)
