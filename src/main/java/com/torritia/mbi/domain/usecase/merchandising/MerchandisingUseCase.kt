/*
 * Declares the merchandising operations the rest of the app depends on, so callers see only this
 * contract and not the repository behind it. Reads return flows, while writes are suspend
 * functions with no result.
 */
package com.torritia.mbi.domain.usecase.merchandising

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.MerchandisingTypeDomain
import kotlinx.coroutines.flow.Flow

interface MerchandisingUseCase {
    /**
     * Leaving isForceRefresh out passes false, and implementing classes inherit this default.
     */
    suspend fun getMerchandisingType(
        token: String,
        isForceRefresh: Boolean = false
    ): Flow<Resource<List<MerchandisingTypeDomain>>>

    suspend fun insertMerchandising(item: MerchandisingDomain)

    suspend fun updateBefore(imageUri: String, description: String, timestamp: String, id: Long)

    suspend fun updateAfter(imageUri: String, description: String, timestamp: String, id: Long)

    suspend fun getMerchandisingByVisitId(visitId: Long): Flow<Resource<List<MerchandisingDomain>>>

    suspend fun getMerchandisingById(id: Long): Flow<Resource<MerchandisingDomain>>

    /**
     * Overloaded below with explicit deletion and synchronization flags.
     */
    suspend fun deleteMerchandisingById(id: Long)

    suspend fun deleteMerchandisingById(id: Long, isDeleted: Boolean, isSynchronized: Boolean)

    suspend fun getCountMerchandiseNotComplete(visitId: Long): Flow<Int>
}
