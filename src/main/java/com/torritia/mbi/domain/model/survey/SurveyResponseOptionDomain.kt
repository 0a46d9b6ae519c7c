/*
 * Pairs an option id with its title inside a survey response.
 */
package com.torritia.mbi.domain.model.survey

data class SurveyResponseOptionDomain(
    var id: Long,
    var title: String
)
