/*
 * All five fields are val, so instances cannot change after construction.
 */
package com.torritia.mbi.domain.model

data class MetabaseUrlDomain (
    val secretKey: String,
    val id: Long,
    val title: String,
    val metabasePayload: String,
    val url: String
)
