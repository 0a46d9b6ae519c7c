/*
 * Copies the employee name from each preferences snapshot into the fragment. A missing key sets
 * the name to null.
 */
package com.torritia.mbi.ui.visit.checkin

import androidx.datastore.preferences.core.Preferences
import com.torritia.mbi.data.utils.DataStoreUtils
import kotlinx.coroutines.flow.FlowCollector

class SessionCollector(
    private val fragment: CheckInFragment
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        fragment.employeeName = value[DataStoreUtils.EMPLOYEE_NAME]
    }
}
