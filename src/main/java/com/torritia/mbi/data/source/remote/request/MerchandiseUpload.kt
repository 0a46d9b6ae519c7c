/*
 * Bundles one merchandise record, including before and after image data, into a mutable data
 * class.
 */
package com.torritia.mbi.data.source.remote.request

/**
 * id, callId and both image descriptions may be null, and none has a default, so every argument
 * must be passed.
 */
data class MerchandiseUpload(
    var id: Long?,
    var quantity: Int,
    var imageDescBefore: String?,
    var imageDescAfter: String?,
    var imageBeforeTakenAt: String,
    var imageAfterTakenAt: String,
    var typeId: Long,
    var callId: Long?,
    var visitDate: String,
    var customerCode: String,
    var employeeId: Long,
    var isExtraCall: Boolean
)
