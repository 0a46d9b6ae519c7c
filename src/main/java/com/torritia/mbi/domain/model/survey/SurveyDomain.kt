/*
 * Describes one survey: its active flag, start and end dates kept as plain strings, and the
 * warehouses, channels and customer categories it is linked to.
 */
package com.torritia.mbi.domain.model.survey

import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import com.torritia.mbi.domain.model.WarehouseDomain

data class SurveyDomain(
    var surveyId: Long,
    var name: String,
    var active: Boolean,
    var startDate: String,
    var endDate: String,
    var warehouses: List<WarehouseDomain>,
    var channels: List<ChannelDomain>,
    var categories: List<CustomerCategoryDomain>
)
