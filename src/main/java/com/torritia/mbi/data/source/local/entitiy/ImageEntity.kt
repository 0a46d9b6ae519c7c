package com.torritia.mbi.data.source.local.entitiy

/**
 * Only imageId, errorMsg and statusUpload have defaults; every other field must be passed.
 */
data class ImageEntity(
    var imageId: Long = 0,
    var customerCode: String,
    var imageCode: String?,
    var uri: String,
    var sequence: Int?,
    var isSynchronize: Boolean,
    var isDeleted: Boolean,
    var errorMsg: String = "",
    var statusUpload: String? = null
)
