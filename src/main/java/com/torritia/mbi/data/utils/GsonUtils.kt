/*
 * Turns promotion rule JSON into a tree of AbstractRule objects and hands out two lazily built
 * Gson instances. The rule deserializer and getRulesList share one dispatch order. An object with
 * a condition key becomes a SalesConditionDomain whose nested rules array is parsed recursively.
 * One with productGroupId becomes a RulesItemGroupDomain, and anything else becomes a
 * RulesItemDomain. Only getRulesGsonParser registers that deserializer, so rule types must be read
 * through it.
 */
package com.torritia.mbi.data.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.torritia.mbi.domain.model.promotion.AbstractRule
import com.torritia.mbi.domain.model.promotion.RulesItemDomain
import com.torritia.mbi.domain.model.promotion.RulesItemGroupDomain
import com.torritia.mbi.domain.model.promotion.SalesConditionDomain
import com.google.gson.JsonArray

object GsonUtils {

  private var gson: Gson? = null
  private var ruleGson: Gson? = null

  /**
   * Missing fields fall back to empty strings and zero, except combinedQty, which stays null. An
   * absent or empty rules array gives an empty child list. The element must be a JSON object, or
   * asJsonObject throws.
   */
  private val ruleDeserializer =
      JsonDeserializer<AbstractRule> { json, _, _ ->
        val jsonObject = json.asJsonObject
        val rulesArrayJsonElement = jsonObject.getAsJsonArray("rules")
        if (rulesArrayJsonElement?.size() ?: 0 > 0) {
          getRulesList(rulesArrayJsonElement)
        }
        if (jsonObject.get("condition") != null) {
          return@JsonDeserializer SalesConditionDomain(
              jsonObject.get("condition")?.asString ?: "",
              jsonObject.get("combinedQty")?.asInt,
              if (rulesArrayJsonElement?.size() ?: 0 > 0) getRulesList(rulesArrayJsonElement)
              else emptyList())
        } else if (jsonObject.get("productGroupId") != null) {
          return@JsonDeserializer RulesItemGroupDomain(
              jsonObject.get("productGroupId")?.asLong ?: 0,
              jsonObject.get("productGroupName")?.asString ?: "",
              jsonObject.get("minQty")?.asInt ?: 0)
        } else {
          return@JsonDeserializer RulesItemDomain(
              jsonObject.get("productId")?.asLong ?: 0,
              jsonObject.get("productName")?.asString ?: "",
              jsonObject.get("minQty")?.asInt ?: 0)
        }
      }

  /**
   * Applies the deserializer's key order to each array element and keeps the input order. For
   * example, [{condition:AND, rules:[{productId:5}]}, {productGroupId:2}] yields a condition
   * holding one item, then a group.
   */
  private fun getRulesList(rulesArrayJsonElement: JsonArray): MutableList<AbstractRule> {
    val list = mutableListOf<AbstractRule>()
    rulesArrayJsonElement.forEach { element ->
      val elementObject = element.asJsonObject
      if (elementObject.get("condition") != null) {
        val childRulesArrayJsonElement =
            elementObject.getAsJsonArray("rules")
        list.add(
            SalesConditionDomain(
                elementObject.get("condition")?.asString ?: "",
                elementObject.get("combinedQty")?.asInt,
                if (childRulesArrayJsonElement?.size() ?: 0 > 0)
                    getRulesList(childRulesArrayJsonElement)
                else emptyList()))
      } else if (elementObject.get("productGroupId") != null) {
        list.add(
            RulesItemGroupDomain(
                elementObject.get("productGroupId")?.asLong ?: 0,
                elementObject.get("productGroupName")?.asString ?: "",
                elementObject.get("minQty")?.asInt ?: 0))
      } else {
        list.add(
            RulesItemDomain(
                elementObject.get("productId")?.asLong ?: 0,
                elementObject.get("productName")?.asString ?: "",
                elementObject.get("minQty")?.asInt ?: 0))
      }
    }
    return list
  }

  /**
   * Built on the first call, with the same instance returned afterwards.
   */
  fun getGsonParser(): Gson {
    if (gson == null) {
      gson = GsonBuilder().create()
    }
    return gson!!
  }

  /**
   * Same lazy reuse, with the AbstractRule deserializer registered.
   */
  fun getRulesGsonParser(): Gson {
    if (ruleGson == null) {
      ruleGson = GsonBuilder().registerTypeAdapter(AbstractRule::class.java, ruleDeserializer).create()
    }
    return ruleGson!!
  }
}
