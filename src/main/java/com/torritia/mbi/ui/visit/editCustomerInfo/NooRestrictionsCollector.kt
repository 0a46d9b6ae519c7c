/*
 * Collects restriction results, stores them on the fragment, then re-runs the field checks and
 * loads the attachment fields.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.NooRestrictionDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class NooRestrictionsCollector(
    private val fragment: EditCustomerFragment
) : FlowCollector<Resource<List<NooRestrictionDomain>>> {

    override suspend fun emit(value: Resource<List<NooRestrictionDomain>>) {
        // Fragment state and views are touched here, so handling switches to the main dispatcher
        // whatever context the flow runs on.
        withContext(Dispatchers.Main) {
            if (value is Resource.Success) {
                value.data?.let { restrictions ->
                    fragment.listRestrictions.clear()
                    fragment.listRestrictions.addAll(restrictions)
                    // Field checks run only when a visit is loaded, but attachment fields load
                    // either way; non-success results are ignored.
                    fragment.visit?.let { visit ->
                        fragment.checkValidation("phone", visit.customer.phone)
                        fragment.checkValidation("email", visit.customer.email)
                        fragment.checkValidation("address", visit.customer.address)
                        fragment.setValidation()
                    }
                    fragment.getAttachmentFields()
                }
            }
        }
    }
}
