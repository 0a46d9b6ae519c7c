/*
 * Handles promotion results for an AddOrderFragment. Only a success with data does anything. It
 * filters the promotions for the customer, stores them in the promotion view model and clears the
 * selection against the order's products. Then it refreshes the info view on the main thread.
 */
package com.torritia.mbi.ui.visit.addOrder

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// --- Top-level FlowCollector class for getProductPromotionByDate ---
internal class ProductPromotionByDateCollector(
    private val fragment: AddOrderFragment,
    private val date: String?,
) : FlowCollector<Resource<List<ProductPromotionDomain>>> {
    override suspend fun emit(value: Resource<List<ProductPromotionDomain>>) {
        if (value is Resource.Success) {
            value.data?.let { promotionDomains ->
                val resultList = fragment.getFilteredPromotionByCustomer(promotionDomains)
                fragment.promotionViewModel.setPromotions(resultList)

                // Promotions are recalculated only when this collector was built without a date.
                if (date == null) {
                    fragment.calculatePromotion()
                }

                // This checks against the current order lines' products. When it is true, every
                // promotion is unselected.
                val isAllPromoApplied = fragment.promotionViewModel.isAllPromoApplied(
                    fragment.getItemOrder(fragment.listItemSalesOrder.map { it.product }), false
                )
                if (isAllPromoApplied) {
                    fragment.promotionViewModel.unselectAllPromotion()
                }

                // setInfoView touches views, so it runs on the main dispatcher whatever context
                // emit runs in.
                withContext(Dispatchers.Main) {
                    fragment.setInfoView()
                }
            }
        }
    }
}
