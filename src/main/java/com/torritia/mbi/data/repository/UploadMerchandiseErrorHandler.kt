/*
 * Emits a merchandise upload failure as an error resource holding the throwable's toString text.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<String>>.uploadMerchandiseErrorHandler(e: Throwable) {
    emit(Resource.Error<String>(e.toString()))
}
