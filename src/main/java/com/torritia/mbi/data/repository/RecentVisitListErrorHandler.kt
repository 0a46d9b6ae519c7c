/*
 * Reports a failure to a visit-list collector as Resource.Error, carrying the throwable's toString
 * text.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<List<Visit>>>.emitRecentVisitListError(e: Throwable) {
    emit(Resource.Error(e.toString()))
}
