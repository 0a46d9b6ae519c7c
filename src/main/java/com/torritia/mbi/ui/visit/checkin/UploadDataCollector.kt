/*
 * Passes each emitted resource of sales orders with their items, unchanged, to the fragment's
 * getDataToUpload, along with the visit upload given at construction.
 */
package com.torritia.mbi.ui.visit.checkin

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.domain.model.UploadDomain
import kotlinx.coroutines.flow.FlowCollector

class UploadDataCollector(
    private val fragment: CheckInFragment,
    private val visitUpload: UploadDomain,
) :
    FlowCollector<Resource<List<SalesOrderWithItemsDomain>>> {
    override suspend fun emit(value: Resource<List<SalesOrderWithItemsDomain>>) {
        fragment.getDataToUpload(value, visitUpload)
    }
}
