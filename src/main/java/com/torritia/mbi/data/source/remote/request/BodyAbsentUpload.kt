/*
 * Holds an absence record's date, description and reason id as a request body.
 */
package com.torritia.mbi.data.source.remote.request

data class BodyAbsentUpload(
    var absentDate: String,
    var description: String,
    var reasonId: Long

)
