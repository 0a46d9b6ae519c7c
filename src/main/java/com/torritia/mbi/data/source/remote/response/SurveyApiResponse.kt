/*
 * Maps one survey definition from JSON: its name, active flag, start and end dates kept as raw
 * strings, its questions, and the customer categories, channels and warehouses it applies to.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * When this is built in Kotlin, questions and excludedCustomers may be left out and default to
 * empty lists, while the three applied lists must always be passed.
 */
data class SurveyApiResponse(

    @field:SerializedName("endDate")
    val endDate: String,

    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("questions")
    val questions: List<QuestionsItem> = emptyList(),

    @field:SerializedName("active")
    val active: Boolean,

    @field:SerializedName("customerCategoriesApplieds")
    val customerCategoriesApplieds: List<CustomerCategory>,

    @field:SerializedName("id")
    val id: Long,

    @field:SerializedName("customerChannelsApplieds")
    val customerChannelsApplieds: List<Channel>,

    @field:SerializedName("customerWarehousesApplieds")
    val customerWarehousesApplieds: List<WarehouseResponse>,

    @field:SerializedName("startDate")
    val startDate: String,

    @field:SerializedName("excludedCustomers")
    val excludedCustomers: List<Long> = emptyList()
)
