package com.torritia.mbi.ui.visit.model

import com.torritia.mbi.databinding.LayoutCustomerNooAttachmentBinding

/**
 * The attachment column inflated for the restriction field field.
 */
data class AttachmentColumnItem(
    var field: String,
    var layout: LayoutCustomerNooAttachmentBinding,
)
