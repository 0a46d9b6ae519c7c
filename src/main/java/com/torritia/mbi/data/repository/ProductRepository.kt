/*
 * Serves product data to the domain layer: a cached product list, a single product looked up by
 * id, and a product recommendation. The list is read from the local product table and refreshed
 * from the remote source only on a forced refresh, with warehouse stock merged in before the data
 * is saved. Each emission of the local table is mapped to domain products and flagged as promoted
 * or must-stock in place, using today's active promotions and today's must-stock groups for the
 * customer. Single products come from local storage, while recommendations come from one remote
 * call whose response is mapped to a Resource.
 */
package com.torritia.mbi.data.repository

import android.content.Context
import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalMustStockDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductDataSource
import com.torritia.mbi.data.source.local.datasource.LocalProductPromotionDataSource
import com.torritia.mbi.data.source.local.entitiy.ProductEntity
import com.torritia.mbi.data.source.remote.datasource.RemoteProductDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.response.ProductResponseItem
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.PromotionFilterUtils
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.data.utils.promotion.NewPricePromotionUtils
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.ProductRecommendationDomain
import com.torritia.mbi.domain.model.promotion.AbstractRule
import com.torritia.mbi.domain.model.promotion.SalesConditionDomain
import com.torritia.mbi.domain.repository.IProductRepository
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.extension.toString
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@Singleton
class ProductRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    val remoteProductDataSource: RemoteProductDataSource,
    val localProductDataSource: LocalProductDataSource,
    val localProductPromotionDataSource: LocalProductPromotionDataSource,
    private val localMustStockDataSource: LocalMustStockDataSource,
    private val appExecutors: AppExecutors,
) : IProductRepository {

    override fun getProductList(
        token: String,
        isForceRefresh: Boolean,
        customer: Customer?,
        distributorId: Long?,
    ): Flow<Resource<List<ProductDomain>>> {
        return object : NetworkBoundResource<List<ProductDomain>, List<ProductResponseItem>?>(
            appExecutors
        ) {
            /**
             * The cached data is not consulted, so an empty table is only filled when the caller
             * forces a refresh.
             */
            override fun shouldFetch(data: List<ProductDomain>?): Boolean = isForceRefresh

            override fun loadFromDB(): Flow<List<ProductDomain>> {
                return localProductDataSource.getProduct().map {
                    val productDomains = DataMapper.mapProductEntitiesToProductDomains(it)

                    // firstOrNull takes one snapshot of today's promotions for each product-table
                    // emission, so a change in promotions alone does not re-run this mapping.
                    val promotionEntities = localProductPromotionDataSource
                        .getActiveProductPromotionList(DateUtils.getCurrentDateTime().toString("yyyy-MM-dd"))
                        .firstOrNull()

                    if (!promotionEntities.isNullOrEmpty()) {
                        // With no customer, the warehouse, channel and category filters get null
                        // and the customer id falls back to 0.
                        val filterPromotions = PromotionFilterUtils.getFilteredPromotionEntities(
                            promotions = promotionEntities,
                            warehouseId = customer?.warehouseId,
                            channelId = customer?.channelId,
                            categoryId = customer?.categoryId,
                            customerId = customer?.customerId ?: 0
                        )

                        filterPromotions.forEach { promotionEntity ->
                            val ruleCondition =
                                GsonUtils.getRulesGsonParser().fromJson(
                                    promotionEntity.salesCondition,
                                    AbstractRule::class.java
                                ) as SalesConditionDomain

                            // The group mapping is rebuilt for every promotion, although the
                            // product list it reads from is the same each time.
                            val productGroupMapping =
                                NewPricePromotionUtils.generateProductGroupMapping(productDomains)

                            val productIds = ruleCondition.getRuleProductIds(productGroupMapping)

                            productIds.forEach { productId ->
                                val product =
                                    productDomains.filter { it.productId == productId }
                                // Only the first product with a matching id is flagged; any later
                                // duplicates keep their previous flag.
                                if (product.isNotEmpty()) {
                                    product[0].isPromoted = true
                                }
                            }
                        }
                    }

                    // Must-stock flags apply whether or not a promotion is active today.
                    customer?.channelId?.apply {
                        // This step is skipped when the customer or its channelId is null, and the
                        // products then keep their mapped mustStock value.
                        setMustStock(this, productDomains)
                    }

                    // must-stock products come first
                    productDomains.sortedBy {
                        // Booleans sort with false before true, so negating mustStock puts
                        // must-stock items first, and the stable sort keeps the table order within
                        // each group.
                        !it.mustStock
                    }
                }
            }

            override suspend fun saveCallResult(data: List<ProductResponseItem>?) {
                // The table is cleared before the null or empty check, so an empty remote response
                // leaves no products cached.
                localProductDataSource.deleteAllProducts()
                if (data.isNullOrEmpty()) return
                var productFromResponse =
                    DataMapper.mapProductResponsesToProductEntities(data, distributorId)
                // Stock is merged before the insert so that the saved entities already carry
                // warehouse quantities.
                productFromResponse = getWarehouseStock(token, productFromResponse)
                localProductDataSource.insertProducts(productFromResponse)
            }

            override suspend fun createCall() = remoteProductDataSource.getProductList(token)
        }.asFlow()
    }

    /**
     * Works by mutating the given products in place, so the caller's list sees the mustStock flags
     * without any return value.
     */
    private suspend fun setMustStock(channelId: Long, products: List<ProductDomain>) {
        val mustStocks = localMustStockDataSource.getMustStockByDate(
            DateUtils.getCurrentDateTime().toString("yyyy-MM-dd"),
            channelId
        ).firstOrNull()

        if (!mustStocks.isNullOrEmpty()) {
            // Groups the products by productGroupId and skips any product without a group. For
            // example, A(g1), B(g1) and C(null) give {g1: [A, B]}, and a must-stock row for g1
            // then flags both A and B.
            val productGroupMapping = HashMap<Long, ArrayList<ProductDomain>>()
            for (product in products) {
                product.productGroupId?.let {
                    val productList = ArrayList<ProductDomain>()
                    productList.addAll(productGroupMapping[product.productGroupId] ?: emptyList())
                    productList.add(product)
                    productGroupMapping[product.productGroupId] = productList
                }
            }

            for (mustStock in mustStocks) {
                productGroupMapping[mustStock.productGroupId]?.forEach {
                    it.mustStock = true
                }
            }
        }
    }

    private suspend fun getWarehouseStock(
        token: String,
        productList: List<ProductEntity>
    ): List<ProductEntity> {
        // Keyed by productId, so a duplicate id keeps only its last entity, and the returned list
        // follows HashMap iteration order rather than the order of the response.
        val productMapping = HashMap<Long, ProductEntity>()

        // A missing datastore value leaves this null, and the request below then uses warehouse 0.
        val warehouseId =
            context.datastore.data.firstOrNull()?.get(DataStoreUtils.EMPLOYEE_WAREHOUSE_ID_KEY)?.toLong()

        for (product in productList) {
            productMapping[product.productId] = product
        }

        val apiResponse =
            remoteProductDataSource.getWarehouseStock(token, warehouseId ?: 0).firstOrNull()

        // A failed or empty stock response is ignored, and the products are saved with the stock
        // they were mapped with.
        when (apiResponse) {
            is ApiResponse.SUCCESS -> {
                for (stock in apiResponse.data) {
                    // Stock rows for products that are not in the response list are dropped.
                    if (productMapping.containsKey(stock.product.id)) {
                        val product = productMapping[stock.product.id]
                        product?.stock = stock.quantity
                    }
                }
            }

            else -> {}
        }

        return productMapping.values.toList()
    }

    override suspend fun getProductListById(id: Long): Flow<Resource<ProductDomain>> {
        // Emits once for each emission of the local query, so the result tracks later changes to
        // that row; a null row becomes an Error rather than ending the flow.
        return flow<Resource<ProductDomain>> {
            localProductDataSource.getProductById(id).collect {
                if (it != null) {
                    val product = DataMapper.mapProductEntityToProductDomain(it)
                    emit(Resource.Success(product))
                } else {
                    emit(Resource.Error("Product not found"))
                }
            }
        }.catch {
            // Exceptions from the query or the mapping are turned into an Error that carries the
            // exception's toString text.
            emit(Resource.Error(it.toString()))
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getProductRecommendation(
        token: String,
        productId: Long,
        customerId: Long,
    ): Flow<Resource<ProductRecommendationDomain>> {
        return flow<Resource<ProductRecommendationDomain>> {
            // Only the first response is taken; a null response reaches the else branch, and the
            // flow then completes without emitting anything.
            val response =
                remoteProductDataSource.getProductRecommendation(token, productId, customerId)
                    .firstOrNull()
            when (response) {
                is ApiResponse.SUCCESS -> {
                    val recommendation =
                        DataMapper.mapProductRecommendationResponseToProductRecommendationDomain(
                            response.data
                        )
                    emit(Resource.Success(recommendation))
                }

                is ApiResponse.Empty -> {
                    // An empty response still counts as a success, with
                    // ProductRecommendationDomain(0) as its value.
                    emit(Resource.Success(ProductRecommendationDomain(0)))
                }

                is ApiResponse.NOINTERNET -> {
                    emit(Resource.NoInternet(response.errorMessage))
                }

                is ApiResponse.ERROR -> {
                    emit(Resource.Error(response.errorMessage))
                }

                else -> {}
            }
        }.catch {
            // The exception message can be null, and in that case the Error is emitted with a null
            // message.
            emit(Resource.Error(it.message))
        }.flowOn(Dispatchers.IO)
    }
}
