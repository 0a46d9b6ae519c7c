/*
 * Fills the channel spinner from a channel-list result, showing only top-level channels and
 * preselecting the customer's parent channel. TreeUtils.getChannelTree turns the list into
 * channel/parents pairs, a blank placeholder is put first, and the result is split into
 * fragment.listChannel, holding every non-blank channel, and fragment.listChannelParent, holding
 * those without parents. The adapter shows a blank item and then the parent names, so the parent
 * at index i is spinner position i + 1. Non-success results are ignored.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import android.widget.ArrayAdapter
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.TreeUtils
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.ui.visit.editCustomerInfo.model.ChannelTreeModel

internal fun populateChannelSpinner(
    fragment: NewCustomerFragment,
    response: Resource<List<ChannelDomain>>
) {
    when (response) {
        is Resource.Success -> {
            response.data?.let {
                val spinnerData = mutableListOf<String?>()
                val treeChannel = arrayListOf<ChannelTreeModel>()
                // Placeholder with a blank name; the isNotBlank check keeps it out of both
                // fragment lists, and any real channel with a blank name is skipped too.
                treeChannel.add(ChannelTreeModel(ChannelDomain(0, "", null), mutableListOf()))
                treeChannel.addAll(TreeUtils.getChannelTree(it).map { (channel, parents) ->
                    ChannelTreeModel(
                        channel,
                        parents
                    )
                })
                fragment.listChannel.clear()
                fragment.listChannelParent.clear()
                treeChannel.forEach { treeModel ->
                    spinnerData.add(treeModel.item.name)
                    if (treeModel.item.name.isNotBlank()) {
                        fragment.listChannel.add(treeModel.item)
                        if (treeModel.parents.isEmpty()) {
                            fragment.listChannelParent.add(treeModel.item)
                        }
                    }
                }
                val adapter = ArrayAdapter(
                    fragment.requireContext(),
                    R.layout.item_spinner,
                    listOf("") + fragment.listChannelParent.map { it.name })
                adapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                val parentChannelId = fragment.getParentChannelId(treeChannel, fragment.visitActivity.viewModel.customer)
                fragment.binding.spinnerChannel.adapter = adapter
                // Stays -1, which selects the blank entry, when parentChannelId is null or matches
                // no parent; a match at index 2 selects position 3.
                var selected = -1
                fragment.listChannelParent.forEachIndexed { i, v ->
                    if (parentChannelId != null && v.channelId == parentChannelId)
                        selected = i
                }
                fragment.binding.spinnerChannel.setSelection(selected + 1)
            }
        }
        is Resource.Loading -> {
        }
        is Resource.Error, is Resource.NoInternet -> {
        }
    }
}
