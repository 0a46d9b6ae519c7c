/*
 * Reports a failure to a single-visit collector as Resource.Error holding the throwable's toString
 * text.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Visit
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<Visit>>.emitVisitByIdError(e: Throwable) {
    emit(Resource.Error(e.toString()))
}
