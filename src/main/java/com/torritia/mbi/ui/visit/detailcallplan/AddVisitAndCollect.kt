/*
 * Submits the fragment's visit and feeds each emitted visit id to VisitIdCollector.
 */
package com.torritia.mbi.ui.visit.detailcallplan

internal suspend fun addVisitAndCollect(fragment: DetailVisitFragment) { fragment.viewModel.addVisit(fragment.visit!!).collect(
VisitIdCollector(fragment))}
