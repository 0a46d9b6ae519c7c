/*
 * Builds fixed sample data for absences, absence reasons, a product recommendation, the channel
 * tree and promotions, all from constants in the code. The absence, channel and promotion builders
 * return their result straight away. The reason and recommendation builders wrap theirs in a cold
 * Flow that emits one Resource.Success each time it is collected. The two channel builders return
 * lists aligned by index, and the three promotion builders differ in sales condition, tier list
 * and promotion type string while sharing most other arguments.
 */
package com.torritia.mbi.data.utils.dataDummy

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.AbsentDomain
import com.torritia.mbi.domain.model.AbsentReasonDomain
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.domain.model.ProductRecommendationDomain
import com.torritia.mbi.domain.model.promotion.DiscountTier
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.model.promotion.RulesItemDomain
import com.torritia.mbi.domain.model.promotion.SalesConditionDomain
import com.torritia.mbi.ui.visit.editCustomerInfo.model.ChannelTreeModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object DataDummy {

    /**
     * Returns three absences with ids 1 to 3, each userId equal to its absentId; the day of month
     * is i + 10, so i = 1 gives day 11 and i = 3 gives day 13.
     */
    fun getAbsentData(): List<AbsentDomain>{
        val list = arrayListOf<AbsentDomain>()
        for (i in 1..3){
            list.add(
                AbsentDomain(
                    absentId = i.toLong(),
                    userId = i.toLong(),
                    employeeName = "Employee $i",
                    date = "2022-02-${i+10}"
                )

            )
        }
        return list
    }

    /**
     * Nothing runs until the flow is collected; then the list is built and emitted once as a
     * read-only copy. Entries 1 and 2 get numbered names, while entry 3 gets a fixed name instead.
     */
    suspend fun getAbsentReason(): Flow<Resource<List<AbsentReasonDomain>>> = flow {
        val list = arrayListOf<AbsentReasonDomain>()
        for (i in 1..3){
            list.add(
                AbsentReasonDomain(
                    id = i.toLong(),
                    name = if (i<3) "Alasan $i" else "Lainnya"
                )

            )
        }
        emit(Resource.Success(list.toList()))
    }

    /**
     * Emits a single Success wrapping one recommendation built from the constant 100, then
     * completes.
     */
    suspend fun getProductRecommendation(): Flow<Resource<ProductRecommendationDomain>> = flow {
        val data = ProductRecommendationDomain(100)
        emit(Resource.Success(data))
    }

    /**
     * Each entry's parents list runs from the root down to the direct parent, the same order
     * TreeUtils.getChannelTree builds by appending each parent after that parent's own ancestors.
     */
    fun getChannelModel(): ArrayList<ChannelTreeModel>{
        val list = arrayListOf<ChannelTreeModel>()
        // Entry with id 0, an empty name and no parent; it lines up with the empty first string of
        // getChannelText.
        list.add(
            ChannelTreeModel(
                item = ChannelDomain(channelId = 0L, name = "", parent = null ),
                parents = arrayListOf()
            )
        )

        list.add(
            ChannelTreeModel(
                item = ChannelDomain(channelId = 12801L, name = "kategori 1", parent = null ),
                parents = arrayListOf()
            )
        )

        // Child of 12801, so its ancestor list holds only that root.
        list.add(
            ChannelTreeModel(
                item = ChannelDomain(channelId = 12802L, name = "kategori 2", parent = 12801L ),
                parents = arrayListOf(
                    ChannelDomain(channelId = 12801L, name = "kategori 1", parent = null )
                )
            )
        )

        list.add(
            ChannelTreeModel(
                item = ChannelDomain(channelId = 30800L, name = "child lvl 2", parent = 12802L ),
                parents = arrayListOf(
                    ChannelDomain(channelId = 12801L, name = "kategori 1", parent = null ),
                    ChannelDomain(channelId = 12802L, name = "kategori 2", parent = 12801L )

                )
            )
        )

        // Deepest entry: its chain 30801 -> 30800 -> 12802 -> 12801 is stored root first, giving
        // three ancestors.
        list.add(
            ChannelTreeModel(
                item = ChannelDomain(channelId = 30801L, name = "child lvl 3", parent = 30800L ),
                parents = arrayListOf(
                    ChannelDomain(channelId = 12801L, name = "kategori 1", parent = null ),
                    ChannelDomain(channelId = 12802L, name = "kategori 2", parent = 12801L ),
                    ChannelDomain(channelId = 30800L, name = "child lvl 2", parent = 12802L )
                )
            )
        )

        return list
    }

    /**
     * Names in the same index order as getChannelModel, so position n here is the name of entry n
     * there; adding or reordering channels needs both lists changed together.
     */
    fun getChannelText() : ArrayList<String>{
        return arrayListOf("","kategori 1","kategori 2","child lvl 2","child lvl 3")
    }

    /**
     * Sample SIMPLE_DISCOUNT promotion whose condition nests groups: product 1 needs minQty 10 AND
     * an OR group over products 2 and 3 with combinedQty 10 and no per-product minimum. All three
     * promotion builders use id 1L, so the id alone does not tell them apart.
     */
    fun getNewPromotionModel1() : ProductPromotionDomain{
        val data = ProductPromotionDomain(
            1L,
            null,
            "2022-02-20",
            "testPromotion",
            true,
            "",
            0.1,
            "2022-01-01",
            SalesConditionDomain(
                condition = "AND",
                combinedQty = null,
                rules = listOf(
                    RulesItemDomain(
                        productId = 1L,
                        productName  = "Product 1",
                        minQty = 10,
                    ),
                    SalesConditionDomain(
                        condition = "OR",
                        combinedQty = 10,
                        rules = listOf(
                            RulesItemDomain(
                                productId = 2L,
                                productName  = "Product 2",
                                minQty = null,
                            ),
                            RulesItemDomain(
                                productId = 3L,
                                productName  = "Product 3",
                                minQty = null,
                            )
                        )
                    )
                )
            ),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            null,
            null,
            listOf(1L,2L,3L),
            emptyList(),
            "SIMPLE_DISCOUNT",
            tierId = "",
            createdAt = ""
        )

        return data
    }

    /**
     * Sample TIERED_DISCOUNT promotion: a flat AND condition with minQty 5 for each of products 1
     * to 3, and three tiers sorted by purchaseAmount, 500000 -> 0.5, 1000000 -> 0.6, 1500000 ->
     * 0.7, so a larger amount maps to a larger discount value. It passes 2 in the slot that model
     * 1 leaves null.
     */
    fun getNewPromotionModel2() : ProductPromotionDomain{
        val data = ProductPromotionDomain(
            1L,
            null,
            "2022-02-20",
            "testPromotion",
            true,
            "",
            0.1,
            "2022-01-01",
            SalesConditionDomain(
                condition = "AND",
                combinedQty = null,
                rules = listOf(
                    RulesItemDomain(
                        productId = 1L,
                        productName  = "Product 1",
                        minQty = 5,
                    ),
                    RulesItemDomain(
                        productId = 2L,
                        productName  = "Product 2",
                        minQty = 5,
                    ),
                    RulesItemDomain(
                        productId = 3L,
                        productName  = "Product 3",
                        minQty = 5,
                    ),
                )
            ),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            2,
            null,
            listOf(1L,2L,3L),
            listOf(
                DiscountTier(
                    purchaseAmount = 500000L,
                    discount = 0.5,
                    id = "a"
                ),
                DiscountTier(
                    purchaseAmount = 1000000L,
                    discount = 0.6,
                    id = "b"
                ),
                DiscountTier(
                    purchaseAmount = 1500000L,
                    discount = 0.7,
                    id = "c"
                )
            ),
            "TIERED_DISCOUNT",
            tierId = "",
            createdAt = ""
        )

        return data
    }

    /**
     * Sample BONUS_PRODUCT promotion: a single OR group with combinedQty 13 over products 1 to 3,
     * none with a minQty, and an empty tier list; the two slots that are null in model 1 hold 5
     * and 8 here.
     */
    fun getNewPromotionModel3() : ProductPromotionDomain{
        val data = ProductPromotionDomain(
            1L,
            null,
            "2022-02-20",
            "testPromotion",
            true,
            "",
            0.1,
            "2022-01-01",
            SalesConditionDomain(
                condition = "OR",
                combinedQty = 13,
                rules = listOf(
                    RulesItemDomain(
                        productId = 1L,
                        productName  = "Product 1",
                        minQty = null,
                    ),
                    RulesItemDomain(
                        productId = 2L,
                        productName  = "Product 2",
                        minQty = null,
                    ),
                    RulesItemDomain(
                        productId = 3L,
                        productName  = "Product 3",
                        minQty = null,
                    ),
                )
            ),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            5,
            8,
            listOf(1L,2L,3L),
            listOf<DiscountTier>(),
            "BONUS_PRODUCT",
            tierId = "",
            createdAt = ""
        )

        return data
    }
}
