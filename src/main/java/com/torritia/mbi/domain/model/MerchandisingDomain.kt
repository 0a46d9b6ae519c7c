/*
 * Holds one mutable merchandising record tied to a visit by visitId, with paired before and after
 * text, image and timestamp strings.
 */
package com.torritia.mbi.domain.model

/**
 * Only id, errorMsg and statusUpload have defaults, so callers may omit them.
 */
data class MerchandisingDomain(
    var id: Long = 0L,
    var serverId: Long? ,
    var merchandisingType: MerchandisingTypeDomain,
    var quantity: Int ,
    var descriptionBefore: String,
    var descriptionAfter: String,
    var imageBefore: String,
    var imageAfter: String,
    var timestampBefore: String,
    var timestampAfter: String,
    var visitId: Long,
    var errorMsg: String = "",
    var statusUpload: String? = null,
    var isSynchronize: Boolean
)
