/*
 * Handles the id returned after a visit is added. On the main thread it writes the id into the
 * fragment's visit and copies the visit, id and customer into the activity's view model. For a
 * nonzero id it then calls the activity's toResultFragment with an IS_ADD_VISIT flag and dismisses
 * the fragment.
 */
package com.torritia.mbi.ui.visit.detailcallplan

import android.os.Bundle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class VisitIdCollector(private val fragment: DetailVisitFragment) : FlowCollector<Long>
{
    override suspend fun emit(value: Long) = withContext(Dispatchers.Main){
        fragment.visit?.visitId = value
        fragment.visitActivity?.apply {
            viewModel.visit = fragment.visit
            viewModel.visitId = value
            viewModel.customerId = fragment.visit?.customer?.customerId
            viewModel.visit?.visitId = value
            viewModel.customer = fragment.visit!!.customer
            viewModel.customer?.name = fragment.visit!!.customer.name
        }
        // A zero id still updates the view model but leaves the fragment open.
        if (value != 0L){
            Bundle().apply {
                putBoolean("IS_ADD_VISIT",true)
                fragment.visitActivity?.toResultFragment(this)
            }
            fragment.dismiss()
        }
    }
}
