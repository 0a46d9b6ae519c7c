/*
 * Copies the saved session from a data store Preferences snapshot into the loading activity's
 * fields and tags Crashlytics with the employee id.
 */
package com.torritia.mbi.ui.loading

import androidx.datastore.preferences.core.Preferences

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.torritia.mbi.data.utils.DataStoreUtils

import kotlinx.coroutines.flow.FlowCollector

internal class SessionPreferencesCollector(
    private val activity: LoadingActivity
) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        activity.username = value[DataStoreUtils.USERNAME]
        activity.password = value[DataStoreUtils.PASSWORD]
        activity.token = value[DataStoreUtils.TOKEN] ?: ""
        // Missing keys give an empty token, employee id 0 and a null distributor; a non-numeric
        // stored id throws. isEmployeeAbsent is true only for a stored "true" in any case, so a
        // missing value reads as false.
        activity.employeeId = value[DataStoreUtils.EMPLOYEE_ID]?.toLong() ?: 0
        activity.isEmployeeAbsent = value[DataStoreUtils.IS_EMPLOYEE_ABSENT].toBoolean()
        activity.distributorId = value[DataStoreUtils.USER_DISTRIBUTOR_ID_KEY]?.toLong()
        Firebase.crashlytics.setUserId(activity.employeeId.toString())
    }

}
