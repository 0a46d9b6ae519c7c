/*
 * Keeps one order form's promotion state in memory: the promotions loaded for a date, an id lookup
 * built from them, the currently applied ids and a snapshot of those ids. setPromotions must run
 * before the lookups, because grouping and filtering skip any id missing from the map. The applied
 * ids have three states. An empty list means nothing was chosen, and getPromotions then returns
 * every promotion. A lone Long.MIN_VALUE means all promotions were unselected, and any other
 * content lists the chosen ids. setOldAppliedPromoIds and revertCurrAppliedPromotion let an edit
 * be taken back, and clearData resets all four collections.
 */
package com.torritia.mbi.ui.visit.addOrder

import androidx.lifecycle.ViewModel

import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.PromotionAppliedDomain
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain

class PromotionViewModel : ViewModel() {

    private val listProductPromotion = ArrayList<ProductPromotionDomain>()
    private val mapPromotion = HashMap<Long, ProductPromotionDomain>()
    private val currAppliedPromotionIds = ArrayList<Long>()
    private val oldAppliedPromotionIds = ArrayList<Long>()

    fun setAppliedPromo(items: List<ItemOrderDomain>) {
        setAppliedPromoIds(getAppliedPromoIds(items))
    }

    /**
     * Collects every promotion id from every item and removes duplicates while keeping first-seen
     * order. For example, items carrying [3,5] and [3] give [3,5].
     */
    private fun getAppliedPromoIds(items: List<ItemOrderDomain>): List<Long> {
        val list = ArrayList<Long>()
        items.forEach {
            it.promotionsApplied.forEach {promo ->
                list.add(promo.promotionsApplied)
            }
        }
        return list.toSet().toList()
    }

    fun isAppliedPromoEmpty(): Boolean {
        // True only in the sentinel state left by unselectAllPromotion or by removing the last id;
        // a plainly empty list returns false.
        return currAppliedPromotionIds.size == 1 && (currAppliedPromotionIds[0] == Long.MIN_VALUE)
    }

    private fun setAppliedPromoIds(ids: List<Long>) {
        clearAppliedPromoIds()
        currAppliedPromotionIds.addAll(ids)
    }

    private fun clearAppliedPromoIds() {
        currAppliedPromotionIds.clear()
    }

    /**
     * Snapshots the current selection so that revertCurrAppliedPromotion can restore it later.
     */
    fun setOldAppliedPromoIds() {
        oldAppliedPromotionIds.clear()
        oldAppliedPromotionIds.addAll(currAppliedPromotionIds)
    }

    fun revertCurrAppliedPromotion() {
        currAppliedPromotionIds.clear()
        currAppliedPromotionIds.addAll(oldAppliedPromotionIds)
    }

    fun clearData() {
        clearAppliedPromoIds()
        listProductPromotion.clear()
        mapPromotion.clear()
        oldAppliedPromotionIds.clear()
    }

    fun unselectAllPromotion() {
        clearAppliedPromoIds()
        insertDefaultPromotion()
    }

    private fun insertDefaultPromotion() {
        currAppliedPromotionIds.add(Long.MIN_VALUE)
    }

    fun getPromotions(isGetAll: Boolean = false): List<ProductPromotionDomain> {
         // With only the sentinel present, getPromotionByCurrApplied finds nothing unless a
         // promotion has id Long.MIN_VALUE, so the result is empty.
         return if(currAppliedPromotionIds.isEmpty() || isGetAll) listProductPromotion else getPromotionByCurrApplied()
    }

    fun setPromotions(promotions: List<ProductPromotionDomain>) {
        listProductPromotion.clear()
        listProductPromotion.addAll(promotions)
        generatePromotionMap()
    }

    private fun generatePromotionMap() {
        mapPromotion.clear()
        listProductPromotion.forEach {
            mapPromotion[it.id] = it
        }
    }

    fun getPromotionWithProductModel(items: List<ItemOrderDomain>): List<PromotionWithProduct> {
        // Groups products per promotion. For example, two items that both carry promotion 5 give
        // one entry listing both products. Ids absent from mapPromotion are skipped, and the
        // output follows HashMap iteration order, not item order.
        val map = HashMap<ProductPromotionDomain, List<ProductWithPromotionApplied>>()
        val list = ArrayList<PromotionWithProduct>()
        items.forEach { product ->
            product.promotionsApplied.forEach { prmt ->
                val key = mapPromotion[prmt.promotionsApplied]
                if (key != null) {
                    val currEl = listOf(
                        ProductWithPromotionApplied(
                            product = product.product,
                            promotionApplied = prmt,
                        )
                    )
                    map[key] = map[key].orEmpty() + currEl
                }
            }
        }

        map.entries.forEach { (k, v) ->
            val isApplied = currAppliedPromotionIds.contains(k.id)
            PromotionWithProduct(promotion = k, products = v, isApplied = isApplied).apply {
                setDiscount()
                setOldAndNewAmount()
            }.also {
                list.add(it)
            }
        }
        return list
    }

    fun removeAppliedPromotion(promotionId: Long) {
        currAppliedPromotionIds.remove(promotionId)
        // Putting the sentinel back keeps an emptied selection apart from the unset state, in
        // which getPromotions would return everything.
        if(currAppliedPromotionIds.isEmpty()) {
            insertDefaultPromotion()
        }
    }

    fun addAppliedPromotion(promotionId: Long) {
        // Drops the sentinel before adding, so it never sits next to real ids; an id that is
        // already present is not added twice.
        if(currAppliedPromotionIds.size == 1 && currAppliedPromotionIds[0] == Long.MIN_VALUE) {
            currAppliedPromotionIds.clear()
        }
        if(!currAppliedPromotionIds.contains(promotionId)) {
            currAppliedPromotionIds.add(promotionId)
        }
    }

    private fun getPromotionByCurrApplied(): List<ProductPromotionDomain> {
        val list = ArrayList<ProductPromotionDomain>()
        currAppliedPromotionIds.forEach {
            val key = mapPromotion[it]
            if (key != null) {
                list.add(key)
            }
        }
        return list
    }

    fun isAllPromoApplied(items: List<ItemOrderDomain>, isApplied: Boolean): Boolean {
        if(items.isEmpty()) {
            return false
        }
        var isAllApplied = true
        getPromotionWithProductModel(items).forEach {
            // (!it.isApplied) == isApplied holds when a promotion's state differs from the
            // requested one, and any such mismatch makes the result false. Non-empty items that
            // carry no known promotion give true.
            if(!it.isApplied == isApplied) {
                isAllApplied = false
                return@forEach
            }
        }
        return isAllApplied
    }

    /**
     * Returns promotions found on the items but missing from the applied set. Each one is rebuilt
     * from mapPromotion with an empty product list and isApplied false, and canEdit false yields
     * an empty list.
     */
    fun getRemainingPromotionWithProductModel(items: List<ItemOrderDomain>, canEdit: Boolean): List<PromotionWithProduct> {
        if(!canEdit) {
            return listOf()
        }
        val list = ArrayList<PromotionWithProduct>()
        getPromotionWithProductModel(items).forEach { it ->
            if (!currAppliedPromotionIds.contains(it.promotion.id) && mapPromotion[it.promotion.id] != null) {
                list.add(
                    PromotionWithProduct(
                        promotion = mapPromotion[it.promotion.id]!!,
                        products = listOf(),
                        isApplied = false
                    )
                )
            }
        }
        return list
    }
}
