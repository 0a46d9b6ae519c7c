/*
 * Stores string values in the app's Preferences DataStore under the shared keys declared here, and
 * each write, remove or clear runs as one suspending edit transaction. Callers pick one of these
 * keys; clear wipes everything but keeps the base URL.
 */
package com.torritia.mbi.data.utils

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.torritia.mbi.extension.datastore

object DataStoreUtils {

    /**
     * Every key is String-typed, so flags and IDs are stored as text and callers must convert
     * them.
     */
    val TOKEN = stringPreferencesKey("token")
    val EMPLOYEE_NAME = stringPreferencesKey("empName")
    val EMPLOYEE_ID = stringPreferencesKey("empId")
    val EMPLOYEE_POSITION = stringPreferencesKey("empPosName")
    val LAST_UPDATE = stringPreferencesKey("lastUpdate")
    val USERNAME = stringPreferencesKey("username")
    val PASSWORD = stringPreferencesKey("password")
    val CURRENT_VISIT_KEY = stringPreferencesKey("currentVisit")
    val CURRENT_PROGRESS_UPLOAD = stringPreferencesKey("currentProgressUpload")
    val IS_EMPLOYEE_ABSENT = stringPreferencesKey("isEmployeeAbsent")
    val NEW_BASE_URL = stringPreferencesKey("baseUrl")
    val EMPLOYEE_WAREHOUSE_ID_KEY = stringPreferencesKey("employeeWarehouseId")
    val USER_DISTRIBUTOR_ID_KEY = stringPreferencesKey("userDistributorId")

    /**
     * Overwrites any existing value for the key and suspends until the edit is persisted.
     */
    suspend fun write(context: Context, key: Preferences.Key<String>, value: String) {
        context.datastore.edit { mutablePreferences ->
            mutablePreferences[key] = value
        }
    }

    suspend fun clear(context: Context) {
        context.datastore.edit { mutablePreferences ->
            // The base URL survives a clear; without one the default is written back
            val newBaseUrl = mutablePreferences[NEW_BASE_URL]
            // The saved base URL is read before this clear, because afterwards it would be gone.
            mutablePreferences.clear()
            mutablePreferences[NEW_BASE_URL] = newBaseUrl ?: "https://backend.example"
        }
    }

    /**
     * Removing a key that is absent leaves the stored preferences unchanged.
     */
    suspend fun remove(context: Context, key: Preferences.Key<String>) {
        context.datastore.edit { mutablePreferences ->
            mutablePreferences.remove(key)
        }
    }

}
