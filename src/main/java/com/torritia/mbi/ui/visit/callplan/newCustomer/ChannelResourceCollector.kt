package com.torritia.mbi.ui.visit.callplan.newCustomer

import android.widget.ArrayAdapter
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ChannelDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ChannelResourceCollector(
    private val fragment: NewCustomerFragment,
) : FlowCollector<Resource<List<ChannelDomain>>> {

    @Suppress("SENSELESS_COMPARISON")
    override suspend fun emit(value: Resource<List<ChannelDomain>>) {

        // Switches to the main thread because emit may run on another dispatcher and the spinner
        // and views must be touched on main.
        withContext(Dispatchers.Main) {
            when (value) {
                is Resource.Success -> {

                    val data = value.data
                    if (data != null) {
                        // set item channel in spinner
                        val listSpinner = mutableListOf<String>()
                        // The blank first entry shifts every channel down one spinner position, so
                        // channel index i sits at position i+1.
                        listSpinner.add("")
                        data.forEach { listSpinner.add(it.channel1) }
                        val arrayAdapter = ArrayAdapter(
                            fragment.requireContext(),
                            R.layout.item_spinner,
                            listSpinner
                        )
                        arrayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                        fragment.binding.spinnerCategory.adapter = arrayAdapter

                        // add item to array list
                        val list = mutableListOf<ChannelDomain>()
                        data.forEach { category -> list.add(category) }
                        // Replaces listCategory's contents in place, keeping its indices aligned
                        // with the spinner entries after the blank one.
                        fragment.listCategory.clear()
                        fragment.listCategory.addAll(list)

                        // set selected item
                        var selectedItem = -1
                        // If several channels share the customer's channelId, the last match wins.
                        // With no customer, selectedItem stays -1.
                        fragment.listCategory.forEachIndexed { index, category ->
                            if (fragment.visitActivity.viewModel.customer != null) if (category.channelId == fragment.visitActivity.viewModel.customer!!.channelId) selectedItem =
                                index
                        }

                        // -1 becomes position 0, the blank entry. A match at index 2 selects
                        // position 3.
                        fragment.binding.spinnerCategory.setSelection(selectedItem + 1)

                    }

                }
                is Resource.Loading -> {

                }
                is Resource.Error -> {

                }
            }
        }

    }
}
