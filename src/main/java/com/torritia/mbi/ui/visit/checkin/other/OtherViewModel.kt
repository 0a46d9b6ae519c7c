/*
 * Gives a check-in screen three count queries, each forwarded directly to an injected use case as
 * a Flow, and holds public mutable fields that callers can store results in; this class never
 * writes those fields itself.
 */
package com.torritia.mbi.ui.visit.checkin.other

import androidx.lifecycle.ViewModel

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.survey.SurveyCountDomain
import com.torritia.mbi.domain.usecase.merchandising.MerchandisingUseCase
import com.torritia.mbi.domain.usecase.stockOutlet.StockOutletUseCase
import com.torritia.mbi.domain.usecase.survey.SurveyUseCase

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class OtherViewModel @Inject constructor(
    private val stockOutletUseCase: StockOutletUseCase,
    private val surveyUseCase: SurveyUseCase,
    private val merchandisingUseCase: MerchandisingUseCase
) : ViewModel() {
    /**
     * Stays null until a caller assigns it.
     */
    var surveyCount: SurveyCountDomain? = null
    /**
     * Starts at zero; only outside code changes it.
     */
    var countStockOutlet = 0
    var countMerchandiseNotComplete = 0
    /**
     * Returns the use case's Flow unchanged, so the caller must collect it to get values.
     */
    suspend fun getCountStockOutletByVisitId(visitId: Long): Flow<Int> = stockOutletUseCase.getCountStockOutletByVisitId(visitId)
    suspend fun getSurveyCount(
        date: String,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        visitId: Long,
        customerId: Long
    ): Flow<Resource<SurveyCountDomain>> {
        // Passes all six arguments through in the same order, including null ids.
        return surveyUseCase.getSurveyCount(date, warehouseId, channelId, categoryId, visitId, customerId)
    }
    suspend fun getCountMerchandiseNotComplete(visitId: Long): Flow<Int> = merchandisingUseCase.getCountMerchandiseNotComplete(visitId)
}
