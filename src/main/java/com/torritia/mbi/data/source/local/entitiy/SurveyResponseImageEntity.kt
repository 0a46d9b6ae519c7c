/*
 * Room table survey_response_image holds one row per image attached to a survey question during a
 * visit, with its local URI, an optional server id, and fields for upload status and sync state.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * image_id is the primary key without autoGenerate, so the caller must supply it. A new row starts
 * with errorMsg empty and statusUpload null unless values are given.
 */
@Entity(tableName = "survey_response_image")
data class SurveyResponseImageEntity(
    @PrimaryKey @ColumnInfo(name = "image_id") var imageId: Long,
    @ColumnInfo(name = "server_id") var serverId: Long?,
    @ColumnInfo(name = "question_id") var questionId: Long,
    @ColumnInfo(name = "question_title") var questionTitle: String,
    @ColumnInfo(name = "visit_id") var visitId: Long,
    @ColumnInfo(name = "image_uri") var imageUri: String,
    @ColumnInfo(name = "is_deleted") var isDeleted: Boolean,
    @ColumnInfo(name = "error_msg") var errorMsg: String = "",
    @ColumnInfo(name = "status_upload") var statusUpload: String? = null,
    @ColumnInfo(name = "is_synchronize") var isSynchronize: Boolean,
)
