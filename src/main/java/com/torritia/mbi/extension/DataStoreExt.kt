/*
 * Exposes one Preferences DataStore, stored in a file named session, that the delegate creates
 * once and reuses.
 */
package com.torritia.mbi.extension

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

val Context.datastore: DataStore<Preferences> by preferencesDataStore("session")
