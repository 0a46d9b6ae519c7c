/*
 * Fills the visit-frequency spinner from a flow of frequency lists and preselects the frequency
 * stored on the view model's customer. On the main dispatcher, a successful result with data
 * replaces fragment.listVisitFrequency and builds an adapter of a blank first entry followed by
 * each frequency name. Error, no-internet and loading results change nothing.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import android.widget.ArrayAdapter
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class VisitFrequencyCollector(private val fragment: NewCustomerFragment) :
    FlowCollector<Resource<List<VisitFrequencyDomain>>> {
    override suspend fun emit(value: Resource<List<VisitFrequencyDomain>>) {
        withContext(Dispatchers.Main) {
            when (value) {
                is Resource.Success -> {
                    value.data?.let {
                        fragment.listVisitFrequency.clear()
                        fragment.listVisitFrequency.addAll(it)

                        val stringList = arrayListOf<String?>("")
                        it.forEach { item ->
                            stringList.add(item.name)
                        }
                        val adapter =
                            ArrayAdapter(
                                fragment.requireContext(),
                                R.layout.item_spinner,
                                stringList
                            )
                        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                        fragment.binding.spinnerVisitFrequency.adapter = adapter

                        // Index in listVisitFrequency of the customer's frequency; it stays -1
                        // when there is no customer or no matching id, and with duplicate ids the
                        // last match is kept.
                        var selected = -1
                        fragment.listVisitFrequency.forEachIndexed { i, v ->
                            if (fragment.visitActivity.viewModel.customer != null) {
                                val visitFreqId = v.id
                                if (visitFreqId == fragment.visitActivity.viewModel.customer?.visitFrequencyId)
                                    selected = i
                            }
                        }

                        // Adding one skips the blank entry, so -1 selects the blank entry and a
                        // match at index 1 selects position 2; false asks the spinner not to
                        // animate the change.
                        fragment.binding.spinnerVisitFrequency.setSelection(selected + 1, false)
                    }

                }
                is Resource.Error, is Resource.NoInternet -> {
                }
                is Resource.Loading -> {
                }
            }
        }
    }

}
