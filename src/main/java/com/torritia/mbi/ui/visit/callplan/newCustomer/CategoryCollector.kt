/*
 * Fills the category spinner from a flow of category lists and preselects the category of the view
 * model's customer. On the main dispatcher, a successful result with data replaces
 * fragment.listCategory and builds an adapter of a blank first entry followed by each category
 * name. Error, no-internet and loading results leave the spinner unchanged.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import android.widget.ArrayAdapter
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class CategoryCollector(private val fragment: NewCustomerFragment) :
    FlowCollector<Resource<List<CustomerCategoryDomain>>> {
    override suspend fun emit(value: Resource<List<CustomerCategoryDomain>>) {
        withContext(Dispatchers.Main) {
            when (value) {
                is Resource.Success -> {
                    value.data?.let {
                        fragment.listCategory.clear()
                        fragment.listCategory.addAll(it)

                        // Index 0 is the blank entry, so the category at list index i sits at
                        // spinner position i + 1.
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
                        fragment.binding.spinnerCategory.adapter = adapter

                        // Stays -1 when there is no customer, no category id or no match, which
                        // selects the blank entry; with duplicate ids the last match wins, e.g. a
                        // match at index 2 selects position 3.
                        var selected = -1
                        it.forEachIndexed { i, v ->
                            if (fragment.visitActivity.viewModel.customer != null) {
                                val categoryId = v.customerCategoryId
                                if(fragment.visitActivity.viewModel.customer?.categoryId!=null&&categoryId.equals(
                                        fragment.visitActivity.viewModel.customer?.categoryId
                                    ))
                                    selected = i
                            }
                        }
                        fragment.binding.spinnerCategory.setSelection(selected + 1)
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
