/*
 * Supplies the active product promotions for a date by passing the request straight to the
 * injected promotion use case.
 */
package com.torritia.mbi.ui.visit.addOrder.catalogue.applyPromotion.listPromotion

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class ListPromotionViewModel @Inject constructor(
    private val productPromotionUseCase: ProductPromotionUseCase
) : ViewModel() {
    /**
     * The date string is passed through unchanged, and the fragment formats it as yyyy-MM-dd. Each
     * Resource the use case emits reaches the collector as is.
     */
    suspend fun getProductPromotion(date: String): Flow<Resource<List<ProductPromotionDomain>>> =
        productPromotionUseCase.getActiveProductPromotion(date)
}
