/*
 * Implements the merchandising use case as a thin layer over the injected merchandising
 * repository. Every method forwards its arguments in the same order and returns the repository's
 * result unchanged, so any caching, refreshing or storage behaviour comes from the repository.
 * Callers reach merchandising types, records by visit or id, before and after updates, deletions
 * and a count through this one entry point.
 */
package com.torritia.mbi.domain.usecase.merchandising

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.MerchandisingTypeDomain
import com.torritia.mbi.domain.repository.IMerchandisingRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class MerchandisingInteractor @Inject constructor(
    private val merchandisingRepository: IMerchandisingRepository
) : MerchandisingUseCase {

    /**
     * When called without it, isForceRefresh is false, because overrides inherit the default
     * declared in MerchandisingUseCase.
     */
    override suspend fun getMerchandisingType(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<MerchandisingTypeDomain>>> {
        return merchandisingRepository.getAllMerchandisingType(token, isForceRefresh)
    }

    override suspend fun insertMerchandising(item: MerchandisingDomain) {
        return merchandisingRepository.insertMerchandising(item)
    }

    override suspend fun updateBefore(imageUri: String, description: String, timestamp: String, id: Long) {
        return merchandisingRepository.updateBefore(imageUri, description, timestamp, id)
    }

    override suspend fun updateAfter(imageUri: String, description: String, timestamp: String, id: Long) {
        return merchandisingRepository.updateAfter(imageUri, description, timestamp, id)
    }

    override suspend fun getMerchandisingByVisitId(visitId: Long): Flow<Resource<List<MerchandisingDomain>>> {
        return merchandisingRepository.getMerchandisingByVisitId(visitId)
    }

    override suspend fun getMerchandisingById(id: Long): Flow<Resource<MerchandisingDomain>> {
        return merchandisingRepository.getMerchandisingById(id)
    }

    override suspend fun deleteMerchandisingById(id: Long) {
        return merchandisingRepository.deleteMerchandisingById(id)
    }

    /**
     * Overload that also passes the deletion and synchronization flags, unlike the id-only version
     * above.
     */
    override suspend fun deleteMerchandisingById(id: Long, isDeleted: Boolean, isSynchronized: Boolean) {
        return merchandisingRepository.deleteMerchandisingById(id, isDeleted, isSynchronized)
    }

    override suspend fun getCountMerchandiseNotComplete(visitId: Long): Flow<Int> {
        return merchandisingRepository.getCountMerchandiseNotComplete(visitId)
    }
}
