package com.torritia.mbi.domain.model

/**
 * A customer channel; parent is the channelId of the channel above it, null for a root. Used as a
 * map key by TreeUtils, so don't change fields while hashed.
 */
data class ChannelDomain(
    var channelId: Long,
    var name: String,
    var parent: Long?
)
