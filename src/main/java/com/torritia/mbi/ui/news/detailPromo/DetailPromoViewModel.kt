/*
 * Serves the promotion detail screen by passing every call unchanged to one of two injected use
 * cases. Loaders return a Flow of Resource for the caller to collect, while the two text helpers
 * return a String, possibly null, at once. It holds no state of its own, so calls may come in any
 * order.
 */
package com.torritia.mbi.ui.news.detailPromo

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.model.promotion.SalesConditionDomain
import com.torritia.mbi.domain.usecase.product.ProductUseCase
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class DetailPromoViewModel @Inject constructor(
    private val productPromotionUseCase: ProductPromotionUseCase,
    private val productUseCase: ProductUseCase
) : ViewModel() {

    suspend fun getProductPromotionById(id: Long): Flow<Resource<ProductPromotionDomain>> {
        return productPromotionUseCase.getProductPromotionById(id)
    }

    fun getPromoDetailText(salesCondition: SalesConditionDomain, isChild: Boolean): String? {
        return productPromotionUseCase.getPromoDetailText(salesCondition, isChild)
    }

    fun getPromotionLimitText(promotion: ProductPromotionDomain): String? {
        return productPromotionUseCase.getPromoLimitText(promotion)
    }

    suspend fun getProductById(id: Long): Flow<Resource<ProductDomain>> {
        return productUseCase.getProductById(id)
    }

    /**
     * Passes an empty query string to the product list use case, and unlike the other loaders it
     * is not a suspend function.
     */
    fun getProducts(): Flow<Resource<List<ProductDomain>>> {
        return productUseCase.getProductList("")
    }
}
