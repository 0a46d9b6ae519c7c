/*
 * Pairs one channel with the list of its parent channels.
 */
package com.torritia.mbi.ui.visit.editCustomerInfo.model

import com.torritia.mbi.domain.model.ChannelDomain

data class ChannelTreeModel(var item: ChannelDomain, var parents: List<ChannelDomain>)
