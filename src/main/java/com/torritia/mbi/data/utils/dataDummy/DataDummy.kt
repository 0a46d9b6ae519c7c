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
     * Three entries with ids 1 to 3. Day of month is i + 10, so i = 1 gives day 11.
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
     * Emits one Success and completes; no loading or error state is emitted.
     */
    suspend fun getAbsentReason(): Flow<Resource<List<AbsentReasonDomain>>> = flow {
        val list = arrayListOf<AbsentReasonDomain>()
        for (i in 1..3){
            list.add(
                AbsentReasonDomain(
                    absentReasonId = i,
                    name = if (i<3) "Alasan $i" else "Lainnya"
                )

            )
        }
        // toList() copies the contents, so the emitted list is separate from the builder list.
        emit(Resource.Success(list.toList()))
    }

    suspend fun getProductRecommendation(): Flow<Resource<ProductRecommendationDomain>> = flow {
        val data = ProductRecommendationDomain(100)
        emit(Resource.Success(data))
    }

    /**
     * Each entry's parent list holds its ancestors root first, the same order TreeUtils produces.
     */
    fun getChannelModel(): ArrayList<ChannelTreeModel>{
        val list = arrayListOf<ChannelTreeModel>()
        // First entry has id 0 and an empty name. Index i here lines up with index i of
        // getChannelText.
        list.add(
            ChannelTreeModel(
                channel = ChannelDomain(channelId = 0L, name = "", parent = null ),
                parent = arrayListOf()
            )
        )

        list.add(
            ChannelTreeModel(
                channel = ChannelDomain(channelId = 12801L, name = "kategori 1", parent = null ),
                parent = arrayListOf()
            )
        )

        list.add(
            ChannelTreeModel(
                channel = ChannelDomain(channelId = 12802L, name = "kategori 2", parent = 12801L ),
                parent = arrayListOf(
                    ChannelDomain(channelId = 12801L, name = "kategori 1", parent = null )
                )
            )
        )

        list.add(
            ChannelTreeModel(
                channel = ChannelDomain(channelId = 30800L, name = "child lvl 2", parent = 12802L ),
                parent = arrayListOf(
                    ChannelDomain(channelId = 12801L, name = "kategori 1", parent = null ),
                    ChannelDomain(channelId = 12802L, name = "kategori 2", parent = 12801L )

                )
            )
        )

        list.add(
            ChannelTreeModel(
                channel = ChannelDomain(channelId = 30800L, name = "child lvl 3", parent = 12802L ),
                parent = arrayListOf(
                    ChannelDomain(channelId = 12801L, name = "kategori 1", parent = null ),
                    ChannelDomain(channelId = 12802L, name = "kategori 2", parent = 12801L ),
                    ChannelDomain(channelId = 30800L, name = "child lvl 2", parent = 12802L )
                )
            )
        )

        return list
    }

    /**
     * Same order as getChannelModel, so a name's index selects the matching model.
     */
    fun getChannelText() : ArrayList<String>{
        return arrayListOf("","kategori 1","kategori 2","child lvl 2","child lvl 3")
    }

    /**
     * All three promotion models use id 1L, so they cannot be told apart by id.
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
                operator= "AND",
                qty = null,
                rules = listOf(
                    RulesItemDomain(
                        productId = 1L,
                        productName  = "Product 1",
                        qty = 10,
                    ),
                    SalesConditionDomain(
                        operator = "OR",
                        qty = 10,
                        rules = listOf(
                            RulesItemDomain(
                                productId = 2L,
                                productName  = "Product 2",
                                qty = null,
                            ),
                            RulesItemDomain(
                                productId = 3L,
                                productName  = "Product 3",
                                qty = null,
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
            discountId = "",
            asImage = false
        )

        return data
    }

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
                operator= "AND",
                qty = null,
                rules = listOf(
                    RulesItemDomain(
                        productId = 1L,
                        productName  = "Product 1",
                        qty = 5,
                    ),
                    RulesItemDomain(
                        productId = 2L,
                        productName  = "Product 2",
                        qty = 5,
                    ),
                    RulesItemDomain(
                        productId = 3L,
                        productName  = "Product 3",
                        qty = 5,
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
                    minAmount = 500000L,
                    discountValue = 0.5,
                    discountId ="a"
                ),
                DiscountTier(
                    minAmount = 1000000L,
                    discountValue = 0.6,
                    discountId ="b"
                ),
                DiscountTier(
                    minAmount = 1500000L,
                    discountValue = 0.7,
                    discountId ="c"
                )
            ),
            "TIERED_DISCOUNT",
            discountId = "",
            asImage = false
        )

        return data
    }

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
                operator= "OR",
                qty = 13,
                rules = listOf(
                    RulesItemDomain(
                        productId = 1L,
                        productName  = "Product 1",
                        qty = null,
                    ),
                    RulesItemDomain(
                        productId = 2L,
                        productName  = "Product 2",
                        qty = null,
                    ),
                    RulesItemDomain(
                        productId = 3L,
                        productName  = "Product 3",
                        qty = null,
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
            discountId = "",
            asImage = false
        )

        return data
    }
}
