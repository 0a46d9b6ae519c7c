/*
 * Stores the Boolean carried by a successful resource in the fragment's view model as the
 * customer-valid flag.
 */
package com.torritia.mbi.ui.visit.checkin

import com.torritia.mbi.data.Resource
import kotlinx.coroutines.flow.FlowCollector

class CustomerDataCompletedCollector(
    private val fragment: CheckInFragment
) : FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        if (value is Resource.Success) {
            // Loading, error or null data leave the previous flag unchanged.
            value.data?.let { fragment.viewModel.isCustomerValid = it }
        }
    }
}
