package com.torritia.mbi.data.source.local.entitiy

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Visit_Frequency")
data class VisitFrequencyEntity (
    @PrimaryKey val id : Long,
    val week : Int,
    val name: String,
    val day: Int
) {
}
