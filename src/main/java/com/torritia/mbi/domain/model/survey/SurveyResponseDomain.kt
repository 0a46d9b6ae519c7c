/*
 * Holds one survey response record: its question, chosen options, option title, visit id and
 * images.
 */
package com.torritia.mbi.domain.model.survey

data class SurveyResponseDomain(
    var responseId: Long,
    var questionId: Long,
    var questionTitle: String,
    var options: List<SurveyResponseOptionDomain>,
    var optionTitle: String,
    var visitId: Long,
    var imageSize: Int,
    var images: List<SurveyImageDomain>
)
