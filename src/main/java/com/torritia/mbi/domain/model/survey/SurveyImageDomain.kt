/*
 * Tracks one image URI with sync and deletion flags, an upload status and a server id, which
 * callers must always pass even when null.
 */
package com.torritia.mbi.domain.model.survey

data class SurveyImageDomain(
    var id: Long,
    var imageUri: String,
    var isSynchronized: Boolean,
    var isDeleted: Boolean,
    var errorMsg: String = "",
    var statusUpload: String? = null,
    var serverId: Long?
)
