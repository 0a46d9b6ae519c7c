package com.torritia.mbi.ui.visit.model

import android.widget.TextView

/**
 * The "must fill" marker shown next to the form field named field.
 */
data class ValidationTextViewItem(
    var field: String,
    var tvValidation: TextView,
)
