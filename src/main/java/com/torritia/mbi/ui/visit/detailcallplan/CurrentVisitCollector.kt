/*
 * Keeps the fragment's current visit in step with stored preferences: for each emitted Preferences
 * snapshot, the JSON under CURRENT_VISIT_KEY is parsed by Gson into a Visit and assigned to
 * fragment.currentVisit.
 */
package com.torritia.mbi.ui.visit.detailcallplan

import androidx.datastore.preferences.core.Preferences

import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.domain.model.Visit

import kotlinx.coroutines.flow.FlowCollector

internal class CurrentVisitCollector(private val fragment: DetailVisitFragment) : FlowCollector<Preferences>
{
    override suspend fun emit(value: Preferences) {
        fragment.currentVisit = GsonUtils.getGsonParser().fromJson(value[DataStoreUtils.CURRENT_VISIT_KEY],
            Visit::class.java)
    }
}
