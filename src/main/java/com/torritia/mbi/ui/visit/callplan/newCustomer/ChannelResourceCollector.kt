package com.torritia.mbi.ui.visit.callplan.newCustomer

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ChannelDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ChannelResourceCollector(
    private val fragment: NewCustomerFragment,
) : FlowCollector<Resource<List<ChannelDomain>>> {

    override suspend fun emit(value: Resource<List<ChannelDomain>>) {

        // Switches to the main thread because emit may run on another dispatcher and the spinner
        // and views must be touched on main.
        withContext(Dispatchers.Main) {
            // The channel tree fills listChannel, listChannelParent and spinnerChannel, which the
            // spinner listeners and getDataFromForm read.
            populateChannelSpinner(fragment, value)
        }

    }
}
