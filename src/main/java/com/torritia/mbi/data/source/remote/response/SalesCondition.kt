/*
 * Gson-mapped sales condition: a condition string with its list of product rules.
 */
package com.torritia.mbi.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class SalesCondition(
    @SerializedName("condition")
    val condition: String,
    @SerializedName("rules")
    val rules: List<RulesItem>
)
