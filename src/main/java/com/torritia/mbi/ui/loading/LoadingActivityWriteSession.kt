/*
 * Stores the session from a login response. The token is kept in memory and in the data store with
 * a "Bearer " prefix, and the employee fields are saved before user data is downloaded. A missing
 * empId falls back to "0", which clears the store and returns to login instead.
 */
package com.torritia.mbi.ui.loading

import com.torritia.mbi.data.utils.DataStoreUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

internal suspend fun LoadingActivity.writeSessionData(
    jObject: JSONObject,
    sessionToken: String
) {
    val empId = if (jObject.has("empId")) jObject.getString("empId")else "0"
    val empName = if (jObject.has("empName")) jObject.getString("empName")else "Employee"
    val empPositionName = if (jObject.has("empPosName")) jObject.getString("empPosName")else null

    token = "Bearer $sessionToken"
    // toLong throws NumberFormatException if empId is not a whole number; for example, "42" gives
    // 42 and takes the saving branch.
    employeeId = empId.toLong()

    if (employeeId == 0L) {
        withContext(Dispatchers.Main) {
            DataStoreUtils.clear(this@writeSessionData)
            toLogin()
        }
    } else {
        DataStoreUtils.write(this, DataStoreUtils.TOKEN, "Bearer $sessionToken")
        DataStoreUtils.write(this, DataStoreUtils.EMPLOYEE_ID, empId)
        DataStoreUtils.write(this, DataStoreUtils.EMPLOYEE_NAME, empName)
        DataStoreUtils.write(this, DataStoreUtils.EMPLOYEE_POSITION, empPositionName ?: "")
        downloadUserData()
    }

}
