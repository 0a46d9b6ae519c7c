/*
 * Fills the channel spinner with top-level channels only, on the main dispatcher. A Success with
 * data is turned into tree entries by TreeUtils.getChannelTree. The fragment's listChannel and
 * listChannelParent are rebuilt from those entries, and the spinner preselects the parent channel
 * that getParentChannelId returns for the visit customer. Other results leave everything
 * unchanged.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo

import android.widget.ArrayAdapter

import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.TreeUtils
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.ui.visit.editCustomerInfo.model.ChannelTreeModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelCollector(
    private val fragment: EditCustomerFragment
) : FlowCollector<Resource<List<ChannelDomain>>> {

    override suspend fun emit(result: Resource<List<ChannelDomain>>): Unit = withContext(Dispatchers.Main) {
        when (result) {
            is Resource.Success -> {
                result.data?.let { list ->
                    val listName = arrayListOf<String>()
                    val listItem = arrayListOf<ChannelTreeModel>()
                    // Placeholder entry with id 0 and a blank name; it reaches getParentChannelId
                    // with the rest of listItem but is dropped from both fragment lists by the
                    // blank-name check below.
                    listItem.add(ChannelTreeModel(ChannelDomain(0L, "", null), arrayListOf()))

                    val listTreeChannel = TreeUtils.getChannelTree(list)
                    listTreeChannel.map { (parent, child) ->
                        ChannelTreeModel(parent, child)
                    }.let {
                        listItem.addAll(it)
                    }

                    // Both lists are cleared first, so a repeated Success replaces rather than
                    // appends.
                    fragment.listChannel.clear()
                    fragment.listChannelParent.clear()

                    listItem.forEach { channelWithParentModel ->
                        listName.add(channelWithParentModel.item.name)
                        if (channelWithParentModel.item.name.isNotBlank()) {
                            fragment.listChannel.add(channelWithParentModel.item)
                            // Entries with no parents count as top-level and are the only ones
                            // offered in the spinner.
                            if (channelWithParentModel.parents.isEmpty()) {
                                fragment.listChannelParent.add(channelWithParentModel.item)
                            }
                        }
                    }

                    // Prepending a blank label makes the spinner position the listChannelParent
                    // index plus one.
                    val spinnerAdapter = ArrayAdapter(
                        fragment.requireContext(), R.layout.item_spinner, listOf("") + fragment.listChannelParent.map { it.name }
                    )
                    spinnerAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                    val parentId: Long? = fragment.getParentChannelId(listItem, fragment.visit?.customer)
                    fragment.binding.spinnerChannel.setAdapter(spinnerAdapter)
                    var channelSelectedPosition = -1
                    fragment.listChannelParent.forEachIndexed { index, item ->
                        if (parentId != null && item.channelId == parentId) {
                            channelSelectedPosition = index
                        }
                    }
                    // A null parentId or no matching parent leaves -1 and selects the blank entry;
                    // a parent at index 0 selects position 1.
                    fragment.binding.spinnerChannel.setSelection(channelSelectedPosition + 1)
                }
            }
            is Resource.Loading,is Resource.Error,is Resource.NoInternet -> {
                // NO-OP
            }
        }
    }
}
