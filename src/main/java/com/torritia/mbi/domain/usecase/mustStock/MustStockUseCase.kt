/*
 * Declares must-stock access: a token-based fetch whose isForceRefresh defaults to false, and a
 * lookup by date and channel id.
 */
package com.torritia.mbi.domain.usecase.mustStock

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.MustStockDomain
import kotlinx.coroutines.flow.Flow

interface MustStockUseCase {
    suspend fun getMustStock(token: String, isForceRefresh: Boolean = false): Flow<Resource<String>>
    suspend fun getMustStockByDate(date: String, channelId: Long): Flow<Resource<List<MustStockDomain>>>
}
