/*
 * Consumes restriction-list results for the new-customer fragment: a successful result with data
 * is appended to fragment.listRestrictions, then validation, the attachment view and cached
 * customer data are applied in that order. Error, no-internet and loading results are ignored.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.NooRestrictionDomain
import kotlinx.coroutines.flow.FlowCollector

class AttachmentFieldsCollector(private val fragment: NewCustomerFragment) :
    FlowCollector<Resource<List<NooRestrictionDomain>>> {
    override suspend fun emit(value: Resource<List<NooRestrictionDomain>>) {
        when (value) {
            is Resource.Success -> {
                value.data?.let {
                    fragment.listRestrictions.addAll(it)
                    // Runs after addAll so that both setup calls see the newly added restrictions.
                    fragment.setValidation()
                    fragment.setAttachmentView()

                    if(fragment.visitActivity.viewModel.customer!=null) {
                        fragment.setCacheDataToView(fragment.visitActivity.viewModel.customer!!)
                    }

                }

            }
            is Resource.Error, is Resource.NoInternet -> {
            }
            is Resource.Loading -> {
            }
        }
    }

}
