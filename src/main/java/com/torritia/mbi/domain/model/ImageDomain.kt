/*
 * Mutable record of an image linked to a customer code; statusUpload starts as "not_uploaded"
 * unless given.
 */
package com.torritia.mbi.domain.model

data class ImageDomain(
    var imageId: Long?,
    var customerCode: String,
    var imageCode: String?,
    var sequence:Int? = null,
    var uri: String,
    var statusUpload: String? = "not_uploaded",
    var errorMessage: String = "",
    var isSynchronized:Boolean,
    var label: String? = null
)
