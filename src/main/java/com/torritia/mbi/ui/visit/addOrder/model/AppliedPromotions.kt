/*
 * Data holder pairing a promotion's name and id with an optional description.
 */
package com.torritia.mbi.ui.visit.addOrder.model

data class AppliedPromotions (
    var name: String,
    var id: Long,
    var description: String?,
)
