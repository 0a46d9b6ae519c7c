package com.torritia.mbi.domain.model.promotion

import com.torritia.mbi.domain.model.ProductDomain

/**
 * An AND check can only clear the running result and an OR check can only set it, so one pass over
 * the rules folds them.
 */
interface PromotionRuleCheck {

    /**
     * Returns [isCurrRuleMatch] when this rule is met, otherwise false.
     **/
    fun isRuleANDMatch(
        productMap: HashMap<Long, ProductDomain>,
        productGroupMap: HashMap<Long, List<ProductDomain>>,
        isCurrRuleMatch: Boolean
    ): Boolean


    /**
     * Returns true when this rule is met, otherwise [isCurrRuleMatch] unchanged.
     **/
    fun isRuleORMatch(
        productMap: HashMap<Long, ProductDomain>,
        productGroupMap: HashMap<Long, List<ProductDomain>>,
        item: SalesConditionDomain,
        isCurrRuleMatch: Boolean
    ): Boolean
}
