/*
 * Turns any throwable from an image upload into an error resource holding its toString text.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ImagesItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<ImagesItem>>.uploadImageErrorHandler(e: Throwable) {
    emit(Resource.Error<ImagesItem>(e.toString()))
}
