/*
 * Hilt-injected ViewModel that hands a recommendation request straight to ProductUseCase and
 * returns its Flow of Resource-wrapped results.
 */
package com.torritia.mbi.ui.visit.addOrder.bottomsheet

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ProductRecommendationDomain
import com.torritia.mbi.domain.usecase.product.ProductUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class BottomSheetAddOrderViewModel @Inject constructor(
    private val productUseCase: ProductUseCase
) : ViewModel() {
    /**
     * The caller passes customerId before productId, but the use case receives productId first, so
     * keep this order in step with ProductUseCase's signature.
     */
    suspend fun getProductRecommendation(
        token: String,
        customerId: Long,
        productId: Long
    ): Flow<Resource<ProductRecommendationDomain>> =
        productUseCase.getProductRecommendation(token, productId, customerId)
}
