/*
 * Declares must-stock data: a token-based fetch that yields a String result, and a lookup by date
 * and channel id that yields MustStockDomain items.
 */
package com.torritia.mbi.domain.repository

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.MustStockDomain
import kotlinx.coroutines.flow.Flow

interface IMustStockRepository {

    suspend fun getMustStock(token: String, isForceRefresh: Boolean = false): Flow<Resource<String>>

    suspend fun getMustStockByDate(date: String, channelId: Long): Flow<Resource<List<MustStockDomain>>>

}
