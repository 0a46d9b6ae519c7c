package com.torritia.mbi.ui.visit.checkin.order

import com.torritia.mbi.data.Resource

/**
 * Hands a successful result's data to onSuccessListener; loading and failed results are ignored.
 */
fun <T> Resource<T>.whenUpdate(onSuccessListener: (T?) -> Unit) {
    if (this is Resource.Success) onSuccessListener(data)
}
