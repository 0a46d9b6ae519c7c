/*
 * A finishing step for saving. It clears the visit view model cache and then navigates to the
 * check-in fragment, in that order.
 */
package com.torritia.mbi.ui.visit.addOrder

import kotlinx.coroutines.CoroutineScope

// --- Top-level coroutine block class for saveSalesOrder ---
internal class SaveSalesOrderCompletion(
    private val fragment: AddOrderFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.clearVisitViewModelCache()
        fragment.toCheckInFragment()
    }
}
