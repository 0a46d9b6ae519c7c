package com.torritia.mbi.domain.model.promotion

/**
 * Subclasses other than SalesConditionDomain must also implement PromotionRuleCheck, or the cast
 * during evaluation throws.
 */
abstract class AbstractRule // Base type of the nodes in a promotion rule tree
