package com.torritia.mbi.data.utils

import com.torritia.mbi.data.source.local.relation.SurveyWithQuestion

object SurveyUtils {
    const val SINGLE_ANSWER = "SINGLE_ANSWER"
    const val MULTIPLE_ANSWER = "MULTIPLE_ANSWER"
    const val OPEN_ENDED_TEXT = "OPEN_ENDED_TEXT"
    const val IMAGE = "IMAGE"

    /**
     * Filter survey berdasarkan warehouse, lalu channel, lalu customer category;
     * survey diterima jika salah satunya cocok.
     *
     * @param surveys survey yang akan di filter
     * @param warehouseId id warehouse
     * @param channelId id channel
     * @param categoryId id categori
     */
    fun getFilteredSurvey(
        surveys: List<SurveyWithQuestion>,
        warehouseId: Long?,
        channelId: Long?,
        categoryId: Long?,
        customerId: Long,
    ) : List<SurveyWithQuestion> {
        val newList = mutableListOf<SurveyWithQuestion>()
        // Excluded customers are dropped before any criterion, even for surveys with no criteria.
        // Unlike PromotionFilterUtils, a non-matching warehouse does not reject a survey: channel
        // and category are still tried, and warehouses need not be empty for them. A null id just
        // skips its own criterion.
        surveys.forEach {
            // tambahan filter customer exclude
            if (it.surveyEntity.excludedCustomers.any { exclude -> exclude == customerId }) {
                return@forEach
            }

            when {
                // Filter dengan warehouse
                it.surveyEntity.warehouses.isNotEmpty() && warehouseId != null &&
                    it.surveyEntity.warehouses.any { warehouse -> warehouse.id == warehouseId } -> newList.add(it)

                // Filter dengan channel
                it.surveyEntity.channels.isNotEmpty() && channelId != null &&
                    it.surveyEntity.channels.any { channel -> channel.channelId == channelId } -> newList.add(it)

                // Filter dengan customer category
                it.surveyEntity.categories.isNotEmpty() && categoryId != null &&
                    it.surveyEntity.categories.any { category -> category.customerCategoryId == categoryId } ->
                    newList.add(it)

                // Jika tidak punya warehouse, channel, dan kategori, langsung terima (tidak perlu cek id)
                it.surveyEntity.warehouses.isEmpty() && it.surveyEntity.channels.isEmpty() &&
                    it.surveyEntity.categories.isEmpty() -> newList.add(it)
            }
        }
        return newList
    }
}
