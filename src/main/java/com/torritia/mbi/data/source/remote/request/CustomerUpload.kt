/*
 * Bundles customer details into one mutable data class, in which only code and name cannot be
 * null.
 */
package com.torritia.mbi.data.source.remote.request

/**
 * imageSequences alone has a default, but pic comes after it, so leaving it out needs named
 * arguments.
 */
data class CustomerUpload (
    var code: String,
    var lon: Double?,
    var lat: Double?,
    var address: String?,
    var name: String,
    var phone: String?,
    var email: String?,
    var channelId: Long?,
    var categoryId: Long?,
    var paymentTermId: Long?,
    var visitFrequencyId: Long?,
    var imageSequences: Map<String, Int>? = null,
    var pic: String?
)
