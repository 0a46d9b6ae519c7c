package com.torritia.mbi.domain.model

/**
 * A named application setting (e.g. TAX); content may be null.
 */
data class ApplicationSettingDomain(
    var id: Int,
    var name: String,
    var active: Boolean,
    var content: String?
)
