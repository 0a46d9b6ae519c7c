/*
 * Takes restriction lists from a flow on the main thread. A success with non-null data replaces
 * the fragment's listRestrictions, and every other state is ignored.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.NooRestrictionDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class NooRestrictionCollector(
    private val fragment: NewCustomerFragment,
) : FlowCollector<Resource<List<NooRestrictionDomain>>> {
    @Suppress("SENSELESS_COMPARISON")
    override suspend fun emit(value: Resource<List<NooRestrictionDomain>>) {
        withContext(Dispatchers.Main) {
            when (value) {
                is Resource.Success -> {
                    val data = value.data
                    if (data != null) {
                        // Clearing the list first stops repeated emissions from adding the same
                        // restrictions twice. getAttachmentFields runs only after the list is
                        // complete.
                        fragment.listRestrictions.clear()
                        fragment.listRestrictions.addAll(data)
                        fragment.getAttachmentFields()
                    }
                }
                else -> {

                }
            }
        }
    }
}
