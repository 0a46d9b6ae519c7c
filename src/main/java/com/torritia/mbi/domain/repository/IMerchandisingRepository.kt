/*
 * Declares merchandising records tied to visits. It inserts a record and fills in its before and
 * after image, description and timestamp. It also deletes records, reads them by id or by visit,
 * counts incomplete ones and fetches merchandising types with a token.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.MerchandisingTypeDomain
import kotlinx.coroutines.flow.Flow

interface IMerchandisingRepository {

    suspend fun insertMerchandising(item: MerchandisingDomain)

    /**
     * updateBefore and updateAfter take the same four values, so argument order matters: image
     * uri, description, timestamp, then id.
     */
    suspend fun updateBefore(imageUri: String, description: String, timestamp: String, id: Long)

    suspend fun updateAfter(imageUri: String, description: String, timestamp: String, id: Long)

    suspend fun deleteMerchandisingById(id: Long)

    /**
     * This overload also takes isDeleted and isSynchronized flags, unlike the id-only delete
     * above.
     */
    suspend fun deleteMerchandisingById(id: Long, isDeleted: Boolean, isSynchronized: Boolean)

    suspend fun getMerchandisingById(id: Long): Flow<Resource<MerchandisingDomain>>

    suspend fun getMerchandisingByVisitId(visitId: Long): Flow<Resource<List<MerchandisingDomain>>>

    /**
     * Emits a plain Int, not wrapped in Resource.
     */
    suspend fun getCountMerchandiseNotComplete(visitId: Long): Flow<Int>

    fun getAllMerchandisingType(
        token: String,
        isForceRefresh: Boolean
    ): Flow<Resource<List<MerchandisingTypeDomain>>>

}
