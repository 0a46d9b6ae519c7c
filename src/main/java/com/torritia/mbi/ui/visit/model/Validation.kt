package com.torritia.mbi.ui.visit.model

/**
 * Whether the form field named field currently passes its check; save stays disabled while any
 * entry is not valid.
 */
data class Validation(
    var field: String,
    var valid: Boolean,
)
