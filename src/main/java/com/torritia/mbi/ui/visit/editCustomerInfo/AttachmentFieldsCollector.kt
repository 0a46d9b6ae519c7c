/*
 * Feeds restriction lists from a flow into the fragment: on a Success with data it fills the
 * restriction list, rebuilds the attachment view and then loads images for the visit; other
 * results are ignored.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.NooRestrictionDomain

import kotlinx.coroutines.flow.FlowCollector

internal class AttachmentFieldsCollector(
    private val fragment: EditCustomerFragment
) : FlowCollector<Resource<List<NooRestrictionDomain>>> {

    override suspend fun emit(result: Resource<List<NooRestrictionDomain>>) {
        when (result) {
            is Resource.Success -> {
                result.data?.let { list ->
                    fragment.listRestrictions.addAll(list)
                    fragment.setAttachmentView()
                    fragment.visit?.let { visit ->
                        fragment.getImage(visit)
                    }
                }
            }
            is Resource.Loading,is Resource.Error,is Resource.NoInternet -> {
                // NO-OP
            }
        }
    }

}
