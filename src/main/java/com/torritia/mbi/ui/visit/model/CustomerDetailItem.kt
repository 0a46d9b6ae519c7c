package com.torritia.mbi.ui.visit.model

/**
 * One label/value row of the customer detail list.
 */
data class CustomerDetailItem(
    var title: String,
    var value: String?,
)
