package com.torritia.mbi.data.utils

import com.torritia.mbi.domain.model.ChannelDomain

/**
 * Maps each channel to its ancestors, root first: for A ← B ← C, A gets [], B gets [A], C gets [A,
 * B].
 */
object TreeUtils {

    /**
     * Working cache for one call; cleared at the start of each call so earlier inputs do not
     * carry over.
     */
    private val listChannelTree: MutableMap<ChannelDomain, List<ChannelDomain>> = mutableMapOf()

    fun getChannelTree(channels: List<ChannelDomain>): Map<ChannelDomain, List<ChannelDomain>> {
        listChannelTree.clear()
        channels.forEach {
            searchChannelParent(it, channels)
        }
        // Returns a copy of the cache map, not the map itself.
        return listChannelTree.toMap()
    }

    private fun searchChannelParent(
        channel: ChannelDomain,
        channels: List<ChannelDomain>
    ): Pair<ChannelDomain, List<ChannelDomain>> {
        // A channel already in the cache is not walked again, so each ancestor chain is built
        // once.
        if (listChannelTree.containsKey(channel)) {
            return Pair(channel, listChannelTree[channel] ?: listOf())
        } else {
            if (channel.parent != null) {
                // Each non-null parent must match a channelId in channels, and parent links must
                // not loop back. With duplicate ids, the first match wins.
                val parentChannel = channels.filter { it.channelId == channel.parent }
                val result = searchChannelParent(parentChannel[0], channels)

                listChannelTree[channel] = result.second + listOf(parentChannel[0])
                return Pair(
                    channel,
                    result.second + listOf(parentChannel[0])
                )
            } else {
                listChannelTree[channel] = listOf()
                return Pair(channel, listOf())
            }
        }
    }

}
