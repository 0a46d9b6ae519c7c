package com.torritia.mbi.ui.visit.model

import com.torritia.mbi.domain.model.ImageDomain

/**
 * An image taken for the attachment field field. Equality is by value, so a copy built from the
 * same field and image finds the stored item.
 */
data class AttachmentImageItem(
    var field: String,
    var image: ImageDomain,
)
