/*
 * Pairs a uuid with a call plan and a customer record, either of which may be null.
 */
package com.torritia.mbi.data.source.remote.request

data class BodyUpload(
    var uuid: String="",
    var callPlan: CallPlan?,
    var customer: CustomerUpload?
)
