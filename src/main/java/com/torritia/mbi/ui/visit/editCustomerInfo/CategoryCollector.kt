/*
 * Fills the customer-category spinner from a flow of category lists, switching to the main
 * dispatcher before touching views. On a Success with data it replaces the fragment's category
 * list, builds an adapter whose first entry is blank, and preselects the visit customer's current
 * category; Loading, Error, NoInternet and null data leave the spinner unchanged.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import android.widget.ArrayAdapter

import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.CustomerCategoryDomain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryCollector(
    private val fragment: EditCustomerFragment
) : FlowCollector<Resource<List<CustomerCategoryDomain>>> {

    override suspend fun emit(result: Resource<List<CustomerCategoryDomain>>): Unit = withContext(Dispatchers.Main) {
        when (result) {
            is Resource.Success -> {
                result.data?.let { list ->
                    fragment.listCategory.clear()
                    fragment.listCategory.addAll(list)
                    val listName = arrayListOf<String>()
                    // Because of the leading blank entry, the spinner position is the category
                    // index plus one.
                    listName.add("")
                    list.forEach { item ->
                        listName.add(item.name)
                    }
                    val spinnerAdapter = ArrayAdapter(fragment.requireContext(), R.layout.item_spinner, listName)
                    spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                    fragment.binding.spinnerCategory.setAdapter(spinnerAdapter)
                    var categorySelectedPosition = -1
                    fragment.listCategory.forEachIndexed { index, item ->
                        if (
                            fragment.visit?.customer != null && item.customerCategoryId == fragment.visit!!.customer!!.categoryId
                        ) {
                            categorySelectedPosition = index
                        }
                    }
                    // With no match the position stays -1 and selects the blank entry; a match at
                    // index 2 selects position 3. The loop has no break, so the last matching
                    // category wins.
                    fragment.binding.spinnerCategory.setSelection(categorySelectedPosition + 1)
                }
            }
            is Resource.Loading,is Resource.Error,is Resource.NoInternet -> {
                // NO-OP
            }
        }
    }
}
