package com.torritia.mbi.domain.model

/**
 * Result of an image upload: the image code sent (null when the upload failed), the local file path
 * and the image's sequence.
 */
data class ImagesItem(
    var imageCode: String?,
    var uri: String,
    var sequence: Int
)
