package com.torritia.mbi.data.utils

import com.torritia.mbi.data.source.local.entitiy.ProductPromotionEntity
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain

object PromotionFilterUtils {
    /**
     * Filter promo wajib menggunakan warehouse, kalau warehouse kosong baru gunakan channel,
     * dan jika tidak ada baru gunakan customer category.
     *
     * @param promotions promo yang akan di filter
     * @param warehouseId id warehouse
     * @param channelId id channel
     * @param categoryId id categori
     */
    fun getFilteredPromotion(
        promotions: List<ProductPromotionDomain>,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        customerId: Long,
    ): List<ProductPromotionDomain> {
        val newList = mutableListOf<ProductPromotionDomain>()
        // Branches are tried in order and the first true one decides; a promotion matching none of
        // them is dropped, so nothing is kept by default.
        promotions.forEach {
            // tambahan filter customer exclude
            if (it.excludedCustomers.any { exclude -> exclude == customerId }) {
                return@forEach
            }
            when {
                // Filter dengan warehouse
                it.warehouses.isNotEmpty() && warehouseId != null -> {
                    // A promotion that lists warehouses is decided here alone: no match drops it
                    // without trying channel or category. If warehouseId is null it is dropped
                    // too, since every later branch needs an empty warehouse list.
                    if (!it.warehouses.any { warehouse -> warehouse.id == warehouseId }) return@forEach
                    newList.add(it)
                }

                // Filter dengan channel, jika tidak punya warehouse (jika tidak cocok, lanjut cek customer category)
                it.warehouses.isEmpty() && it.channels.isNotEmpty() && channelId != null &&
                    it.channels.any { channel -> channel.channelId == channelId } -> newList.add(it)

                // Filter dengan customer category, jika tidak punya warehouse
                it.warehouses.isEmpty() && it.categories.isNotEmpty() && categoryId != null -> {
                    // Also reached when channels exist but did not match, so a promotion with
                    // channels but no categories is dropped.
                    if (it.categories.none { category -> category.customerCategoryId == categoryId }) return@forEach
                    newList.add(it)
                }

                // Jika tidak punya warehouse, channel, dan kategori, langsung terima (tidak perlu cek id)
                it.warehouses.isEmpty() && it.channels.isEmpty() && it.categories.isEmpty() -> newList.add(it)
            }
        }
        return newList
    }

    /**
     * Same rules as getFilteredPromotion applied to stored entities; changes to one must be made
     * to both.
     */
    fun getFilteredPromotionEntities(
        promotions: List<ProductPromotionEntity>,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        customerId: Long,
    ): List<ProductPromotionEntity> {
        val newList = mutableListOf<ProductPromotionEntity>()
        promotions.forEach {
            // tambahan filter customer exclude
            if (it.excludedCustomers.any { exclude -> exclude == customerId }) {
                return@forEach
            }
            when {
                // Filter dengan warehouse
                it.warehouses.isNotEmpty() && warehouseId != null -> {
                    if (!it.warehouses.any { warehouse -> warehouse.id == warehouseId }) return@forEach
                    newList.add(it)
                }

                // Filter dengan channel, jika tidak punya warehouse (jika tidak cocok, lanjut cek customer category)
                it.warehouses.isEmpty() && it.channels.isNotEmpty() && channelId != null &&
                    it.channels.any { channel -> channel.channelId == channelId } -> newList.add(it)

                // Filter dengan customer category, jika tidak punya warehouse
                it.warehouses.isEmpty() && it.categories.isNotEmpty() && categoryId != null -> {
                    if (it.categories.none { category -> category.customerCategoryId == categoryId }) return@forEach
                    newList.add(it)
                }

                // Jika tidak punya warehouse, channel, dan kategori, langsung terima (tidak perlu cek id)
                it.warehouses.isEmpty() && it.channels.isEmpty() && it.categories.isEmpty() -> newList.add(it)
            }
        }
        return newList
    }

    /**
     * A null warehouseId keeps only promotions with no warehouses. No customer exclusion is
     * checked here.
     */
    fun getFilteredPromotionByEmployeeWarehouse(
        promotions: List<ProductPromotionDomain>,
        warehouseId: Long?,
    ): List<ProductPromotionDomain> {
        val newList = mutableListOf<ProductPromotionDomain>()
        promotions.forEach {
            // -1 returns every promotion unfiltered.
            if (warehouseId == -1L) {
                newList.add(it)
            } else if (warehouseId != null && it.warehouses.isNotEmpty() && it.warehouses.any { warehouse ->
                    warehouse.id == warehouseId
                }
            ) {
                newList.add(it)
            } else if (it.warehouses.isEmpty()) {
                newList.add(it)
            }
        }
        return newList
    }
}
