/*
 * Turns list and object fields into JSON text so Room can store each in one column, and parses the
 * text back when rows are read. Every converter uses the same parser from GsonUtils. Reads parse
 * into an array type and then call toList, because an Array class keeps its element type at
 * runtime while a List class would lose it to erasure. Room applies these only where the class is
 * registered with the database.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.TypeConverter
import com.torritia.mbi.data.source.local.entitiy.ChannelEntity
import com.torritia.mbi.data.source.local.entitiy.CustomerCategoryEntity
import com.torritia.mbi.data.source.local.entitiy.PromotionAppliedEntity
import com.torritia.mbi.data.source.local.entitiy.WarehouseEntity
import com.torritia.mbi.data.source.local.model.DiscountTierItem
import com.torritia.mbi.data.source.local.model.EntityUnitItem
import com.torritia.mbi.data.source.local.model.PromotionHistoryItem
import com.torritia.mbi.data.source.local.model.SurveyResponseOptionItem
import com.torritia.mbi.data.utils.GsonUtils

/** Custom room converter */
class Converters {

    /**
     * List of channel to json string
     *
     * @param value List of channel
     * @return json string
     */
    @TypeConverter
    fun listChannelToJsonString(value: List<ChannelEntity>): String = GsonUtils.getGsonParser().toJson(value)

    /**
     * Json string to list of channel
     *
     * @param value Json string of channel
     * @return List of channel entity
     */
    @TypeConverter
    fun jsonStringToListChannel(value: String) = GsonUtils.getGsonParser().fromJson(value, Array<ChannelEntity>::class.java).toList()

    /**
     * List of customer category to json
     *
     * @param value List of customer category
     * @return json string
     */
    @TypeConverter
    fun listCategoryToJsonString(value: List<CustomerCategoryEntity>): String = GsonUtils.getGsonParser().toJson(value)

    /**
     * Json string to list of customer category
     *
     * @param value Json string
     * @return List of customer category entity
     */
    @TypeConverter
    fun jsonStringToListCategory(value: String) = GsonUtils.getGsonParser().fromJson(value, Array<CustomerCategoryEntity>::class.java).toList()

    /**
     * Warehouse lists round-trip like channels: written as a JSON array, read by array parse plus
     * toList.
     */
    @TypeConverter
    fun listWarehousesToJsonString(value: List<WarehouseEntity>): String = GsonUtils.getGsonParser().toJson(value)

    @TypeConverter
    fun jsonStringToListWarehouse(value: String) = GsonUtils.getGsonParser().fromJson(value, Array<WarehouseEntity>::class.java).toList()

    /**
     * Unlike the list converters, this takes a single nullable item, so a field of type
     * EntityUnitItem? can be stored.
     */
    @TypeConverter
    fun entityUnitItemToJsonString(value: EntityUnitItem?) = GsonUtils.getGsonParser().toJson(value)

    /**
     * Accepts a nullable column value, and returns the platform type from fromJson, so Kotlin does
     * not force a null check on the result.
     */
    @TypeConverter
    fun jsonStringToEntityUnitItem(value: String?) = GsonUtils.getGsonParser().fromJson(value, EntityUnitItem::class.java)

    /**
     * Long ids are written as a JSON number array, and reading through Array<Long> yields boxed
     * Longs before toList.
     */
    @TypeConverter
    fun listIdToJsonString(value: List<Long>): String = GsonUtils.getGsonParser().toJson(value)

    @TypeConverter
    fun jsonStringToListId(value: String) = GsonUtils.getGsonParser().fromJson(value, Array<Long>::class.java).toList()

    /**
     * Discount tiers keep their list order, because JSON arrays preserve element order in both
     * directions.
     */
    @TypeConverter
    fun listDiscountTieringToJsonString(value: List<DiscountTierItem>): String = GsonUtils.getGsonParser().toJson(value)

    @TypeConverter
    fun jsonStringToListDiscount(value: String) = GsonUtils.getGsonParser().fromJson(value, Array<DiscountTierItem>::class.java).toList()

    @TypeConverter
    fun listPromotionHistoryToJsonString(value: List<PromotionHistoryItem>): String = GsonUtils.getGsonParser().toJson(value)

    @TypeConverter
    fun jsonStringToListPromotionHistory(value: String) = GsonUtils.getGsonParser().fromJson(value, Array<PromotionHistoryItem>::class.java).toList()

    @TypeConverter
    fun listSurveyResponseOptionItemToJsonString(value: List<SurveyResponseOptionItem>): String = GsonUtils.getGsonParser().toJson(value)

    @TypeConverter
    fun jsonStringToListSurveyResponseOptionItem(value: String) =
        GsonUtils.getGsonParser().fromJson(value, Array<SurveyResponseOptionItem>::class.java).toList()

    /**
     * Applied promotions held by this converter live inside JSON text rather than as rows, so SQL
     * queries cannot filter on their fields.
     */
    @TypeConverter
    fun listPromotionsAppliedEntityToJsonString(value: List<PromotionAppliedEntity>): String = GsonUtils.getGsonParser().toJson(value)

    @TypeConverter
    fun jsonStringToListPromotionsAppliedEntity(value: String) =
        GsonUtils.getGsonParser().fromJson(value, Array<PromotionAppliedEntity>::class.java).toList()
}
