/*
 * Implements the must-stock use case by forwarding each call, with its arguments unchanged, to the
 * injected repository and returning that repository's flow as is.
 */
package com.torritia.mbi.domain.usecase.mustStock

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.MustStockDomain
import com.torritia.mbi.domain.repository.IMustStockRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class MustStockInteractor @Inject constructor(
    private val mustStockRepository: IMustStockRepository
) : MustStockUseCase {

    /**
     * This flow carries a String resource, while per-date lists come from getMustStockByDate.
     */
    override suspend fun getMustStock(token: String, isForceRefresh: Boolean): Flow<Resource<String>> {
       return mustStockRepository.getMustStock(token, isForceRefresh)
    }

    override suspend fun getMustStockByDate(
        date: String,
        channelId: Long
    ): Flow<Resource<List<MustStockDomain>>> {
        return mustStockRepository.getMustStockByDate(date, channelId)
    }

}
