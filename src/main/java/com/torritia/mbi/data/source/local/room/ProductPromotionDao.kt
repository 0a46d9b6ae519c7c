/*
 * Stores product promotions with start and end dates held as strings. Its reads filter by date and
 * sort by channel filter, customer category filter and promotion name, so the same promotion
 * groups appear together in every list.
 */
package com.torritia.mbi.data.source.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.torritia.mbi.data.source.local.entitiy.ProductPromotionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductPromotionDao {

    @Insert
    fun insert(items: List<ProductPromotionEntity>)

    /**
     * min_quantity is the final ascending key, so tiers of one promotion name run from the
     * smallest quantity upward; the Limit variant below omits this key.
     */
    @Query("select * from product_promotion_table where start_date <= :date AND end_date >= :date order by filter_channel, filter_customer_category, name_promo, min_quantity Asc")
    fun getActiveProductPromotion(date:String) : Flow<List<ProductPromotionEntity>>

    @Query("select * from product_promotion_table where start_date <= :date AND end_date >= :date order by filter_channel, filter_customer_category, name_promo")
    fun getActiveProductPromotionLimit(date:String) : Flow<List<ProductPromotionEntity>>

    @Query("select * from product_promotion_table order by filter_channel, filter_customer_category, name_promo")
    fun getProductPromotion(): Flow<List<ProductPromotionEntity>>



    /**
     * Checks only end_date, so promotions that have not started yet are returned along with active
     * ones.
     */
    @Query("select * from product_promotion_table where  end_date >= :date order by filter_channel, filter_customer_category, name_promo")
    fun getProductPromotionByDate(date:String): Flow<List<ProductPromotionEntity>>

    @Query("Delete from product_promotion_table where 1")
    fun deleteAllProductPromotion()

    @Query("select * from product_promotion_table where id = :id ")
    fun getProductPromotionById(id:Long):Flow<ProductPromotionEntity>

    /**
     * Returns one row per matching id; ids with no row are simply missing from the result.
     */
    @Query("select * from product_promotion_table where id in(:ids) ")
    fun getProductPromotionByIds(ids:List<Long>):Flow<List<ProductPromotionEntity>>
}
