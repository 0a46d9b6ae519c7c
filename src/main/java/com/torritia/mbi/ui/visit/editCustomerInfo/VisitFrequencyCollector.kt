/*
 * Fills the visit-frequency spinner from a flow of frequency lists on the main dispatcher. A
 * Success with data replaces the fragment's listVisitFrequency, installs an adapter with a blank
 * first entry followed by the frequency names, and preselects the customer's current frequency;
 * other results are ignored.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import android.widget.ArrayAdapter

import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.VisitFrequencyDomain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class VisitFrequencyCollector(
    private val fragment: EditCustomerFragment
) : FlowCollector<Resource<List<VisitFrequencyDomain>>> {

    override suspend fun emit(result: Resource<List<VisitFrequencyDomain>>): Unit = withContext(Dispatchers.Main) {
        when (result) {
            is Resource.Success -> {
                result.data?.let { list ->
                    fragment.listVisitFrequency.clear()
                    fragment.listVisitFrequency.addAll(list)
                    val listName = arrayListOf<String>()
                    listName.add("")
                    list.forEach { item ->
                        listName.add(item.name)
                    }
                    val spinnerAdapter = ArrayAdapter(fragment.requireContext(), R.layout.item_spinner, listName)
                    spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                    fragment.binding.spinnerVisitFrequency.setAdapter(spinnerAdapter)

                    // A selection is set only when the visit customer has a visitFrequencyId;
                    // otherwise this collector sets no selection.
                    fragment.visit?.customer?.visitFrequencyId?.let { visitFrequencyId ->
                        var frequencySelectedPosition = -1
                        fragment.listVisitFrequency.forEachIndexed { index, item ->
                            if (item.id == visitFrequencyId) {
                                frequencySelectedPosition = index
                            }
                        }
                        // Index plus one skips the blank entry: an id found at index 1 selects
                        // position 2, and an unknown id selects the blank. With no break in the
                        // loop, the last match wins.
                        fragment.binding.spinnerVisitFrequency.setSelection(frequencySelectedPosition + 1, false)
                    }
                }
            }
            is Resource.Loading,is Resource.Error,is Resource.NoInternet -> {
                // NO-OP
            }
        }
    }
}
