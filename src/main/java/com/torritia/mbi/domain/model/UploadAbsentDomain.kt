/*
 * Mutable record of an id, name and date, plus a description that callers may omit.
 */
package com.torritia.mbi.domain.model

data class UploadAbsentDomain(
    var id: Long,
    var name: String,
    var description: String = "",
    var date: String
)
