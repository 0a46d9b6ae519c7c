package com.torritia.mbi.domain.model.promotion

import com.torritia.mbi.domain.model.ProductDomain

/**
 * A node combining its [rules] with the logical [condition] ("OR", anything else is treated as AND).
 * Rules can be products, product groups or nested conditions.
 **/
data class SalesConditionDomain(
    var condition: String,
    /**
     * When set, OR rules compare the total sold qty of this condition's products against this value
     * instead of each rule's own minQty.
     **/
    var combinedQty: Int?,
    var rules: List<AbstractRule>
) : AbstractRule() {

    /**
     * Starts from false for "OR" and from true otherwise, then evaluates the rules.
     **/
    fun checkPromotionRulesMatch(
        productMap: HashMap<Long, ProductDomain>,
        productGroupMap: HashMap<Long, List<ProductDomain>>
    ): Boolean {
        // Only the exact string "OR" selects OR; any other value, including "or", is evaluated as
        // AND. With no rules, OR gives false and AND gives true.
        val defaultResult = if (this.condition == "OR") false else true
        return if (this.condition == "OR") checkPromotionOR(
            productMap = productMap, productGroupMap = productGroupMap, isCurrRuleMatch = defaultResult
        ) else checkPromotionAND(
            productMap = productMap, productGroupMap = productGroupMap, isCurrRuleMatch = defaultResult
        )
    }


    /**
     * NOTE: With OR, ONE matching rule is enough; stops at the first match.
     **/
    private fun checkPromotionOR(
        productMap: HashMap<Long, ProductDomain>,
        productGroupMap: HashMap<Long, List<ProductDomain>>,
        isCurrRuleMatch: Boolean,
    ): Boolean {

        var currResult = isCurrRuleMatch
        for (rule in rules) {
            // A nested condition starts from its own default rather than currResult. Any earlier
            // true has already returned, so the result does not depend on what came before.
            currResult = if (rule is SalesConditionDomain) {
                // Recursively check for rule (rule === condition)
                rule.checkPromotionRulesMatch(productMap, productGroupMap)
            } else {
                (rule as PromotionRuleCheck).isRuleORMatch(
                    productMap = productMap,
                    productGroupMap = productGroupMap,
                    item = this,
                    isCurrRuleMatch = currResult
                )
            }

            // The first matching rule ends the scan, so later rules are never evaluated.
            if (currResult) {
                return currResult
            }
        }

        // This is reached only when no rule matched, or when rules is empty; the result then stays
        // false.
        return currResult
    }

    private fun checkPromotionAND(
        productMap: HashMap<Long, ProductDomain>,
        productGroupMap: HashMap<Long, List<ProductDomain>>,
        isCurrRuleMatch: Boolean,
    ): Boolean {
        var currResult = isCurrRuleMatch
        for (rule in rules) {
            // A nested condition replaces currResult; any earlier false has already returned.
            currResult = if (rule is SalesConditionDomain) {
                rule.checkPromotionRulesMatch(productMap, productGroupMap)
            } else {
                (rule as PromotionRuleCheck).isRuleANDMatch(
                    productMap = productMap,
                    productGroupMap = productGroupMap,
                    isCurrRuleMatch = isCurrRuleMatch
                )
            }

            // NOTE: ALL RULE RESULTs MUST BE TRUE TO BE TRUE!
            if (!currResult) {
                // The first failing rule ends the scan.
                return currResult
            }
        }

        // This is reached when every rule passed, or when rules is empty, in which case the
        // starting true is returned.
        return currResult
    }

    // Flat map of List<AbstractRule>
    fun getRuleProductIds(productGroupMap: HashMap<Long, List<ProductDomain>>): List<Long> {
        val ruleProductIds = mutableListOf<Long>()
        for (rule in this.rules) {
            if (rule is RulesItemDomain) {
                ruleProductIds.add(rule.productId)
            } else if (rule is RulesItemGroupDomain) {
                // A group that is missing from the map contributes no product ids.
                val currGroupProducts = productGroupMap[rule.productGroupId] ?: listOf()
                if (currGroupProducts.isNotEmpty()) ruleProductIds.addAll(currGroupProducts.map { it.productId })
            } else if (rule is SalesConditionDomain) {
                // Check again (recursive get nested(2 or 3, etc.) level rules)
                ruleProductIds.addAll(rule.getRuleProductIds(productGroupMap = productGroupMap))
            }
        }

        // toSet keeps the first-seen order, so the ids follow rule order without repeats.
        return ruleProductIds.toSet().toList() // Unique product ids
    }
}
