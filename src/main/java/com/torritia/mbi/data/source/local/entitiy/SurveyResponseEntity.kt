package com.torritia.mbi.data.source.local.entitiy

import com.torritia.mbi.data.source.local.model.SurveyResponseOptionItem

/**
 * The options list and the single optionTitle are separate fields; nothing here keeps them
 * consistent.
 */
data class SurveyResponseEntity(
        var responseId: Long,
        var questionId: Long,
        var questionTitle: String,
        var options: List<SurveyResponseOptionItem>,
        var optionTitle: String,
        var visitId: Long,
        var imageSize: Int
) {
}
