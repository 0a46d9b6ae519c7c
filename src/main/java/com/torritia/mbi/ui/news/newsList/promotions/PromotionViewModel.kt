/*
 * Exposes the use case's flow of promotions active on a given date for PromotionFragment to
 * collect.
 */
package com.torritia.mbi.ui.news.newsList.promotions

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class PromotionViewModel @Inject constructor(
    private val productPromotionUseCase: ProductPromotionUseCase
): ViewModel() {

    /**
     * Passes the date string through unchanged and returns the use case's flow without
     * transforming its emissions.
     */
    suspend fun getProductPromotion(date: String): Flow<Resource<List<ProductPromotionDomain>>>
        = productPromotionUseCase.getActiveProductPromotion(date)
}
