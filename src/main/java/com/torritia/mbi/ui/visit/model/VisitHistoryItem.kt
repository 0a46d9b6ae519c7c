/*
 * Plain data holder for one visit-history row, with nullable radius and employee fields.
 */
package com.torritia.mbi.ui.visit.model

data class VisitHistoryItem(
    var date: String,
    var time: String,
    var duration: String,
    var okCheckInRadius: Boolean?,
    var employeeName: String?,
)
