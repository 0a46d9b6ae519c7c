package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "survey_response_item")
data class SurveyResponseImageEntity(
    @PrimaryKey @ColumnInfo(name = "id") var imageId: Long,
    @ColumnInfo(name = "server_id") var serverId: Long?,
    @ColumnInfo(name = "question_id") var questionId: Long,
    @ColumnInfo(name = "question_title") var questionTitle: String,
    @ColumnInfo(name = "visit_id") var visitId: Long,
    @ColumnInfo(name = "image_uri") var imageUri: String,
    @ColumnInfo(name = "deleted") var isDeleted: Boolean,
    @ColumnInfo(name = "error") var errorMsg: String = "",
    @ColumnInfo(name = "status") var statusUpload: String? = null,
    @ColumnInfo(name = "synchronize") var isSynchronize: Boolean,
)
