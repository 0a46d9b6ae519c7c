/*
 * Gives a news screen two data streams for a date string: active product promotions and active
 * broadcasts. Each stream comes straight from its use case, with no caching or changes.
 */
package com.torritia.mbi.ui.news.newsList.allNews

import androidx.lifecycle.ViewModel
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.BroadcastDomain
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.usecase.broadcast.BroadcastUseCase
import com.torritia.mbi.domain.usecase.productPromotion.ProductPromotionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class AllNewsViewModel @Inject constructor(
    private val productPromotionUseCase: ProductPromotionUseCase,
    private val broadcastUseCase: BroadcastUseCase,
) : ViewModel() {

    /**
     * The flow is returned as it is. The caller must collect it from a coroutine, because nothing
     * here starts collecting.
     */
    suspend fun getProductPromotion(date: String): Flow<Resource<List<ProductPromotionDomain>>> {
        return productPromotionUseCase.getActiveProductPromotion(date)
    }

    suspend fun getBroadcast(date: String): Flow<Resource<List<BroadcastDomain>>> {
        return broadcastUseCase.getActiveBroadcast(date)
    }
}
