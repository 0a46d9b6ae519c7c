/*
 * Turns a failure while loading retry upload items into an Error resource, emitted on the given
 * collector with the message that ErrorUtils.getErrorMsg returns.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.ErrorUtils
import com.torritia.mbi.domain.model.RetryUploadDomain
import kotlinx.coroutines.flow.FlowCollector

internal class GetUploadItemErrorHandler {

    suspend fun invoke(
        collector: FlowCollector<Resource<List<RetryUploadDomain>>>,
        e: Throwable
    ) =
        collector.emit(Resource.Error(ErrorUtils.getErrorMsg(e.message)))
}
