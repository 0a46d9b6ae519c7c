package com.torritia.mbi.data.source.local.entitiy

/**
 * excludedCustomers defaults to an empty list, so callers may omit it. Equality compares every
 * field, including all lists.
 */
data class SurveyEntity(var surveyId: Long,
                        var name: String,
                        var active: Boolean,
                        var startDate: String,
                        var endDate: String,
                        var warehouses: List<WarehouseEntity>,
                        var channels: List<ChannelEntity>,
                        var categories: List<CustomerCategoryEntity>,
                        var excludedCustomers: List<Long> = listOf()) {
}
