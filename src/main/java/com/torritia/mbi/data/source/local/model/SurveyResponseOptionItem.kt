/*
 * Immutable option id and title, with value-based equality from the data class.
 */
package com.torritia.mbi.data.source.local.model

data class SurveyResponseOptionItem(
    val id: Long,
    val title: String
)
