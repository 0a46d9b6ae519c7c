/*
 * Serves product promotions from IProductPromotionRepository and builds the text shown for them.
 * The query methods only forward to the repository and return its Flows. getPromoDetailText walks
 * a SalesConditionDomain rule tree and recurses into nested conditions to produce an HTML-tagged
 * summary. getPromoLimitText turns a promotion's quota fields into a localized string through the
 * application Context.
 */
package com.torritia.mbi.domain.usecase.productPromotion

import android.content.Context
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.model.promotion.RulesItemDomain
import com.torritia.mbi.domain.model.promotion.RulesItemGroupDomain
import com.torritia.mbi.domain.model.promotion.SalesConditionDomain
import com.torritia.mbi.domain.repository.IProductPromotionRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ProductPromotionInteractor @Inject constructor(
	private val productPromotionRepository: IProductPromotionRepository,
	@ApplicationContext private val context: Context
) : ProductPromotionUseCase {
	override suspend fun getProductPromotionFromRemote(
		token: String,
		isForceRefresh: Boolean
	): Flow<Resource<List<ProductPromotionDomain>>> {
		return productPromotionRepository.getProductPromotionFromRemote(token, isForceRefresh)
	}

	override suspend fun getProductPromotionByDate(date: String): Flow<Resource<List<ProductPromotionDomain>>> {
		return productPromotionRepository.getProductPromotionByDate(date)
	}

	override suspend fun getActiveProductPromotion(date: String): Flow<Resource<List<ProductPromotionDomain>>> {
		return productPromotionRepository.getActiveProductPromotion(date)
	}

	override suspend fun getActiveProductPromotionLimit(date: String): Flow<Resource<List<ProductPromotionDomain>>> {
		return productPromotionRepository.getActiveProductPromotionLimit(date)
	}

	override suspend fun getProductPromotionById(id: Long): Flow<Resource<ProductPromotionDomain>> {
		return productPromotionRepository.getProductPromotionById(id)
	}

	override suspend fun getProductPromotionByIds(ids: List<Long>): Flow<Resource<List<ProductPromotionDomain>>> {
		return productPromotionRepository.getProductPromotionByIds(ids)
	}

	/**
	 * Example: condition "AND" with rules (minQty 2, product A) and (minQty 1, product B), and no
	 * combinedQty, gives "<b>2 A</b><br>+ <b>1 B</b>".
	 */
	override fun getPromoDetailText(salesCondition: SalesConditionDomain, isChild: Boolean): String {
		val promoDetail = StringBuilder()

		salesCondition.rules.forEachIndexed { index, rule ->
			when (rule) {
				is RulesItemDomain -> {
					var or = ""
					// Only the exact string "OR" picks the alternative wording, which shows the
					// product name without a quantity. Any other value, null included, falls into
					// the quantity-prefixed "+ " branch.
					if (salesCondition.condition == "OR") {
						or = "atau "
						// The separator goes before every rule except the first, so it never leads
						// the text.
						if (index > 0) promoDetail.append(if (or == "atau ") or else "")

						promoDetail.append("<b>${rule.productName}</b>")
					} else {
						var plus = "+ "
						if (index > 0) promoDetail.append(if (plus == "+ ") plus else "")

						promoDetail.append("<b>${rule.minQty} ${rule.productName}</b>")
					}
				}

				is RulesItemGroupDomain -> {
					var or = ""
					if (salesCondition.condition == "OR") {
						or = "atau "
						if (index > 0) promoDetail.append(if (or == "atau ") or else "")
						promoDetail.append("<b>${rule.productGroupName}</b>")
					} else {
						var plus = "+ "
						if (index > 0) promoDetail.append(if (plus == "+ ") plus else "")
						promoDetail.append("<b>${rule.minQty} ${rule.productGroupName}</b>")
					}
				}

				is SalesConditionDomain -> {
					// A nested condition gets its prefix from the parent's condition, not its own.
					var or = ""
					if (salesCondition.condition == "OR")
						or = if (index > 0) "atau " else ""
					else
						 or = if (index > 0) "+ " else ""

					// The recursive call passes isChild true, so the nested text uses the child
					// form of the minimum-quantity line and sits inside parentheses.
					promoDetail.append("$or( " + getPromoDetailText(rule, true) + " )")
				}
			}
			// A line break follows every rule except the last, including rules of a type the when
			// above does not match.
			if (index < salesCondition.rules.size - 1) promoDetail.append("<br>")
		}
		// The total-quantity note is added only when combinedQty is set. The top level wraps it in
		// parentheses and the child form does not.
		if (salesCondition.combinedQty != null) {
			if (isChild) {
				promoDetail.append("<br><em>minimum pembelian ${
					salesCondition.combinedQty
				} Pcs</em>")
			} else {
				promoDetail.append("<br>( <em>Minimum pembelian ${
					salesCondition.combinedQty
				} Pcs</em> )")
			}
		}
		return promoDetail.toString()
	}

	/**
	 * The monthly quota wins when both are set, the quarterly quota is used only when the monthly
	 * one is null, and the no-quota string is the fallback.
	 */
	override fun getPromoLimitText(promotion: ProductPromotionDomain): String {
		return if (promotion.quotaWithinMonth != null) {
			context.getString(R.string.new_discount_quota, promotion.quotaWithinMonth!!.toString())
		} else if (promotion.quotaWithinQuarter != null) {
			context.getString(
				R.string.new_discount_quota_quarter,
				promotion.quotaWithinQuarter!!.toString()
			)
		} else {
			context.getString(R.string.new_discount_no_quota)
		}
	}
}
