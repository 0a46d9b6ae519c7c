/*
 * Serves visit-frequency data as a NetworkBoundResource: the local table is read as domain objects
 * through VisitFrequencyMapFlow, while the remote master list is requested with the token and
 * written back.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.source.remote.response.VisitFrequencyResponse
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.dataMapper.VisitFrequencyDataMapper
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import kotlinx.coroutines.flow.Flow

internal class AllVisitFrequencyResource(
    private val isForceRefresh: Boolean,
    private val repository: VisitRepository,
    private val token: String,
    executors: AppExecutors
) : NetworkBoundResource<List<VisitFrequencyDomain>, List<VisitFrequencyResponse>?>(executors) {

    /**
     * Cached data is ignored here, so a fetch happens only when the constructor flag asks for a
     * forced refresh.
     */
    override fun shouldFetch(data: List<VisitFrequencyDomain>?): Boolean {
        return isForceRefresh
    }

    override fun loadFromDB(): Flow<List<VisitFrequencyDomain>> {
        return VisitFrequencyMapFlow(repository.localVisitDataSource.getAllVisitFrequency())
    }

    override suspend fun createCall() =
        repository.remoteVisitDataSource.getVisitFrequencyMaster(token)

    override suspend fun saveCallResult(data: List<VisitFrequencyResponse>?) {
        // The table is cleared before the null check, so a null response leaves it empty instead
        // of keeping old rows.
        repository.localVisitDataSource.deleteAllVisitFrequency()
        if (data != null) {
            repository.localVisitDataSource.insertVisitFrequency(
                VisitFrequencyDataMapper.mapVisitFrequencyResponsesToVisitFrequencyEntities(data)
            )
        }
    }
}
